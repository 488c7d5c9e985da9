package app.webview

import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Message
import android.webkit.ClientCertRequest
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * The webview plugin's codec: an instance of the registrar's instance manager goes as its identifier
 * (tag 128), an OverScrollMode or SslErrorType as its ordinal (tag 131 or 132); a certificate or its name, request, response,
 * console message, SSL error or its handler, client-certificate request or geolocation callback new to Dart is added first and announced by its pigeon_newInstance.
 */
class PigeonCodec(private val registrar: PigeonProxyApiRegistrar? = null) : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type) {
        INSTANCE -> registrar!!.instanceManager.getInstance((readValue(buffer) as Number).toLong())
        OVER_SCROLL_MODE -> webview.OverScrollMode.values()[readValue(buffer) as Int]
        SSL_ERROR_TYPE -> c6.j0_2.values()[readValue(buffer) as Int]
        else -> super.readValueOfType(type, buffer)
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        // A Message made on this side goes to Dart first as a new AndroidMessage instance.
        if (value is Message && registrar != null && !registrar.instanceManager.containsInstance(value)) {
            AndroidMessageProxyApi(registrar).pigeon_newInstance(value) { result ->
                result.exceptionOrNull()?.let { WebViewErrorSink.report(value, it) }
            }
        }
        var identifier = registrar?.instanceManager?.getIdentifier(value)
        val newInstance = if (identifier == null && registrar != null) newInstance(value) else null
        if (newInstance != null) {
            identifier = registrar!!.instanceManager.addHostCreatedInstance(value!!)
            BasicMessageChannel(registrar.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.${newInstance.first}.pigeon_newInstance", this)
                .send(listOf(identifier) + newInstance.second, newInstance.third)
        }
        if (identifier == null) {
            super.writeValue(stream, value)
        } else {
            stream.write(INSTANCE.toInt())
            writeValue(stream, identifier)
        }
    }

    /** The proxy API and fields that announce a host-made instance new to Dart, and the decoder of Dart's answer. */
    private fun newInstance(value: Any?): Triple<String, List<Any?>, BasicMessageChannel.Reply<Any?>?>? = when (value) {
        is SslCertificate.DName -> Triple("SslCertificateDName", emptyList(), null)
        is WebResourceRequest -> Triple("WebResourceRequest",
            listOf(value.url.toString(), value.isForMainFrame, value.isRedirect, value.hasGesture(), value.method, value.requestHeaders), null)
        is WebResourceResponse -> Triple("WebResourceResponse", listOf(value.statusCode.toLong()), null)
        is ConsoleMessage -> Triple("ConsoleMessage",
            listOf(value.lineNumber().toLong(), value.message(), value.messageLevel().name, value.sourceId()),
            pigeon.bridge.PigeonMessageHandler(6, P5.s0_2 { reported(value, it) }))
        is SslErrorHandler -> Triple("SslErrorHandler", emptyList(), null)
        is ClientCertRequest -> Triple("ClientCertRequest", emptyList(), null)
        is SslCertificate -> Triple("SslCertificate", emptyList(), null)
        is SslError -> Triple("SslError", listOf(value.certificate, value.url), null)
        is GeolocationPermissions.Callback -> Triple("GeolocationPermissionsCallback", emptyList(),
            app.dispatch.PigeonCallbackDispatcher(0, { result: Result<Unit> -> reported(value, result) }))
        else -> null
    }

    private fun reported(value: Any, result: Result<Unit>) {
        result.exceptionOrNull()?.let { WebViewErrorSink.report(value, it) }
    }

    private companion object {
        const val INSTANCE: Byte = -128
        const val OVER_SCROLL_MODE: Byte = -125
        const val SSL_ERROR_TYPE: Byte = -124
    }
}
