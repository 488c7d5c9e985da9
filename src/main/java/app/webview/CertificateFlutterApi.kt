/*
 * Registers or clears the handler for Dart's Certificate getEncoded calls, using the registrar's
 * codec when an api is given and a new PigeonCodec when it is not.
 */
package app.webview

import app.pigeon.MessageHandler
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

abstract class CertificateFlutterApi(@JvmField val pigeonRegistrar: PigeonProxyApiRegistrar) {

    companion object Setup {
        fun setUp(binaryMessenger: BinaryMessenger, api: CertificateProxyApi?) {
            val codec: MessageCodec<Any?> =
                api?.pigeonRegistrar?.codec ?: PigeonCodec()
            val channel = BasicMessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.Certificate.getEncoded", codec,
                null)
            if (api != null) {
                channel.setMessageHandler(
                    MessageHandler(
                        11, api))
            } else {
                // A null api removes any handler set earlier, so Dart's calls on this channel are
                // no longer answered here.
                channel.setMessageHandler(null)
            }
        }
    }
}
