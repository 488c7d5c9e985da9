/*
 * Forwards push SDK events to Dart. Each token update or message receipt goes over a
 * BasicMessageChannel named after the PushFlutterApi method, using the owner's messenger and
 * codec. Events that arrive while the owner has no pushApi are dropped.
 */
package app.ralronor

import app.pigeon.MessageReceiptReply
import app.ralronor.pigeon.PushFlutterApi
import app.ralronor.pigeon.PushMessageReceipt
import app.pushsdk.PushListener
import app.thirdpush.MessageReceipt
import io.flutter.plugin.common.BasicMessageChannel

class PushMessageReceiver(
    var owner: RalroNor
) : PushListener {
    override fun onTokenUpdate(token: String) {
        // pushApi is read from owner at call time, so events reach whichever plugin instance is
        // currently set as owner.
        val api = owner.pushApi ?: return
        val onTokenUpdateBody = "dev.flutter.pigeon.pluginpush.PushFlutterApi.onTokenUpdate"
        BasicMessageChannel<Any?>(api.binaryMessenger, onTokenUpdateBody, PushFlutterApi.codec, null)
            .send(listOf(token), MessageReceiptReply(ReplyCallback(0), onTokenUpdateBody))
    }

    override fun onMessageReceipt(messageReceipt: MessageReceipt) {
        val api = owner.pushApi ?: return
        // The receipt type is sent as its toString text; the ID, title, content and extras pass
        // through unchanged.
        PushMessageReceipt(
            messageReceipt.messageId,
            messageReceipt.title,
            messageReceipt.type.toString(),
            messageReceipt.content,
            messageReceipt.extras
        ).let {
            val onMessageReceiptBody = "dev.flutter.pigeon.pluginpush.PushFlutterApi.onMessageReceipt"
            BasicMessageChannel<Any?>(api.binaryMessenger, onMessageReceiptBody, PushFlutterApi.codec, null).send(
                listOf(it),
                MessageReceiptReply(ReplyCallback(0), onMessageReceiptBody)
            )
        }
    }
}
