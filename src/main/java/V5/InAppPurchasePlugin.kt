/*
 * Opens a billing connection from the application context and registers three in_app_purchase host
 * channels. Each channel gets a pigeon handler of a different dispatcher class (kinds 10, 5 and 8)
 * that holds this plugin, and all three share one codec. The codec reads tag 129 as a product type
 * by its ordinal and writes billing result messages under tag 130. Every other value takes the
 * standard codec's path.
 */
package V5

import android.app.Activity
import app.billing.BillingMessages
import app.camera.bridge2.PigeonMessageHandler
import billing.BillingConnection
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** in_app_purchase_android: its host calls on the billing client a; c is the foreground activity. */
class InAppPurchasePlugin : FlutterPlugin {
    @JvmField
    var a: BillingConnection? = null
    @JvmField
    var c: Activity? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // It is created before the channels are registered, so a is already set by the time any
        // handler can receive a call.
        a = BillingConnection(binding.applicationContext)
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.queryPurchasesAsync", codec)
            .setMessageHandler(PigeonMessageHandler(10, this))
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.acknowledgePurchase", codec)
            .setMessageHandler(app.dispatch.PigeonMessageHandler(5, this))
        BasicMessageChannel(binding.binaryMessenger,
            "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.showAlternativeBillingOnlyInformationDialog", codec)
            .setMessageHandler(app.pigeon.PigeonMessageHandler(8, this))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    /** The standard codec plus the product type (tag 129, by index) and a billing result (130, as [responseCode, debugMessage]). */
    object codec : StandardMessageCodec() {
        /**
         * The tag carries the enum's ordinal: 0 reads as INAPP and 1 as SUBS, while any other
         * index throws ArrayIndexOutOfBoundsException.
         */
        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
            if (type == 129.toByte()) Messages.PlatformProductType.values()[(readValue(buffer) as Number).toInt()] else super.readValueOfType(type, buffer)

        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            if (value is BillingMessages.ResultMessage) {
                // The tag byte goes first, then the fields as a plain list; for example, response
                // code 7 with a null message is written as 130 followed by [7, null].
                stream.write(130)
                writeValue(stream, listOf(value.responseCode, value.debugMessage))
            } else super.writeValue(stream, value)
        }
    }

    companion object {
        /** The error for a call made without a billing client. */
        @JvmStatic
        fun b(): Throwable = Messages.FlutterError("UNAVAILABLE", "BillingClient is unset. Try reconnecting.", null)
    }
}
