package Q5

import app.webview.PigeonError
import io.flutter.plugin.common.BasicMessageChannel

/** Answers a firebase_core host call: [null] on success, else the error's list. */
class j_2(private val reply: BasicMessageChannel.Reply<Any?>, @JvmField val kind: Int) : (Result<Unit>) -> Unit, app.plugin.tasks.CompletionCallback {
    override fun invoke(result: Result<Unit>) {
        val error = result.exceptionOrNull()
        reply.reply(if (error == null) listOf(null) else PigeonError.wrapError(error))
    }
}
