package B4

import app.webview.PigeonError
import io.flutter.plugin.common.BasicMessageChannel

/**
 * The Dart reply to a webview event, chosen by kind (5: WebViewClient.onPageStarted, 3:
 * requestLoading, else onPageCommitVisible), handed to the event's callback: an error triple, a success, or the channel-error when the reply is no list.
 */
class e_2(@JvmField val kind: Int, private val callback: (Result<Unit>) -> Unit) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        val channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient." +
            when (kind) { 5 -> "onPageStarted"; 3 -> "requestLoading"; else -> "onPageCommitVisible" }
        callback(
            if (reply !is List<*>) {
                Result.failure(PigeonError("channel-error", "Unable to establish connection on channel: '$channelName'.", ""))
            } else if (reply.size > 1) {
                Result.failure(PigeonError(reply[0] as String, reply[1] as String, reply[2] as String?))
            } else {
                Result.success(Unit)
            })
    }
}
