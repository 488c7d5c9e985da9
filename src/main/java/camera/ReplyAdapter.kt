package camera

import io.flutter.plugin.common.BasicMessageChannel
import webview.PageFinishedCallback

/** Turns a Flutter API reply list into a Result: more than one element is the error triple. */
class ReplyAdapter(@JvmField val callback: PageFinishedCallback, @JvmField val kind: Int) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        callback.invoke(
            if (reply !is List<*>) {
                Result.failure(IllegalStateException("Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageFinished'."))
            } else if (reply.size > 1) {
                Result.failure(IllegalStateException("${reply[0]}: ${reply[1]}"))
            } else {
                Result.success(Unit)
            }
        )
    }
}
