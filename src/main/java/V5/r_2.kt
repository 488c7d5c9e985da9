package V5

import android.app.Activity
import app.billing.BillingMessages
import app.pigeon.PigeonMessageHandler
import billing.BillingConnection
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream

/** in_app_purchase_android: a is its billing client (none until connected), c the foreground activity. */
class r_2 : FlutterPlugin {
    @JvmField var a: BillingConnection? = null
    @JvmField var c: Activity? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        BasicMessageChannel(binding.binaryMessenger,
            "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.showAlternativeBillingOnlyInformationDialog", codec)
            .setMessageHandler(PigeonMessageHandler(8, this))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    /** The standard codec plus a billing result (129, as [responseCode, debugMessage]). */
    object codec : StandardMessageCodec() {
        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            if (value is BillingMessages.ResultMessage) {
                stream.write(129)
                writeValue(stream, listOf(value.responseCode, value.debugMessage))
            } else super.writeValue(stream, value)
        }
    }

    companion object {
        @JvmStatic
        fun b() = e_2.a_2("UNAVAILABLE", "BillingClient is unset. Try reconnecting.", null)
    }
}

/** An in_app_purchase host call's answer: a sends [value] on b. */
class o_2(private val wrapped: ArrayList<Any?>, @JvmField val b: K5.a_2) {
    fun a(value: Any?) {
        wrapped.add(0, value)
        b.e(wrapped)
    }
}
