/*
 * Forwards a Dart call to the api's sendToTarget with the first element of the message list, and
 * replies [null] when that returns.
 */
package handlers

import android.os.Message
import app.webview.AndroidMessageProxyApi
import app.webview.PigeonError
import io.flutter.plugin.common.BasicMessageChannel

/** A webview host call chosen by kind: 13 is AndroidMessage.sendToTarget. */
class PigeonMessageHandler(@JvmField val kind: Int, @JvmField val api: Any?) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // The casts sit inside the try, so a wrong api type or message shape is also replied to
        // Dart as an error.
        val wrapped = try {
            (api as AndroidMessageProxyApi).sendToTarget((message as List<*>)[0] as Message)
            listOf(null)
        } catch (exception: Throwable) {
            PigeonError.wrapError(exception)
        }
        reply.reply(wrapped)
    }
}
