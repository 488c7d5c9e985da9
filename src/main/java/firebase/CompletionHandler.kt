package firebase

import app.codec.PigeonUtils
import app.plugin.tasks.CompletionCallback

/** Answers a Firebase host call that returns nothing: `[null]`, or the error triple. */
class CompletionHandler(val kind: Int, val reply: K5.a_2) : CompletionCallback {
    override fun invoke(result: Result<Unit>) {
        val error = result.exceptionOrNull()
        reply.e(if (error == null) listOf(null) else PigeonUtils.wrapError(error))
    }
}
