package firebase

import app.codec.PigeonUtils
import app.plugin.tasks.CompletionCallback
import io.flutter.plugin.common.BasicMessageChannel

/** Answers a Firebase host call that returns nothing: `[null]`, or the error triple. */
class CompletionHandler(val kind: Int, val reply: BasicMessageChannel.Reply<Any?>) : CompletionCallback {
    override fun invoke(result: Result<Unit>) {
        val error = result.exceptionOrNull()
        reply.reply(if (error == null) listOf(null) else PigeonUtils.wrapError(error))
    }
}
