/*
 * Links Dart and native code for Android Message objects. pigeon_newInstance registers a native
 * Message and sends its identifier to Dart, and setUp attaches or removes the handler for Dart's
 * sendToTarget calls. Both use the registrar's codec when one is available.
 */
package app.webview

import android.os.Message
import handlers.PigeonMessageHandler
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

abstract class AndroidMessageFlutterApi(@JvmField val pigeonRegistrar: PigeonProxyApiRegistrar) {
    /** Gives Dart a Message made on this side under a new identifier; callback gets Dart's answer. */
    fun pigeon_newInstance(pigeon_instance: Message, callback: P5.d0_2) {
        // The instance manager gives the Message an identifier, and Dart refers to the same object
        // by that identifier.
        val identifier = pigeonRegistrar.instanceManager.addHostCreatedInstance(pigeon_instance)
        BasicMessageChannel(pigeonRegistrar.binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance", pigeonRegistrar.codec)
            .send(listOf(identifier), app.pigeon.PigeonMessageHandler(13, callback))
    }

    companion object Setup {
        fun setUp(binaryMessenger: BinaryMessenger, api: AndroidMessageProxyApi?) {
            // Without an api there is no registrar, so a new PigeonCodec is used.
            val codec: MessageCodec<Any?> =
                api?.pigeonRegistrar?.codec ?: PigeonCodec()

            val channel = BasicMessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.AndroidMessage.sendToTarget", codec,
                null)
            // A null api clears the handler, so calling setUp again with null detaches this API
            // from the channel.
            if (api != null) {
                channel.setMessageHandler(PigeonMessageHandler(
                    13, api))
            } else {
                channel.setMessageHandler(null)
            }
        }
    }
}
