package app.webview

import android.net.http.SslCertificate
import android.os.Message
import android.webkit.ConsoleMessage
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * The webview plugin's codec: an instance of the registrar's instance manager goes as its identifier;
 * a certificate name, request, response or console message new to Dart is added first and announced by its pigeon_newInstance.
 */
class PigeonCodec(private val registrar: PigeonProxyApiRegistrar? = null) : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
        if (type == INSTANCE) registrar!!.instanceManager.getInstance((readValue(buffer) as Number).toLong())
        else super.readValueOfType(type, buffer)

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
                .send(listOf(identifier) + newInstance.second) { reply ->
                    if (value is ConsoleMessage) pigeon.bridge.PigeonMessageHandler(6, P5.s0_2 { it.exceptionOrNull()?.let { e -> WebViewErrorSink.report(value, e) } }).e(reply)
                }
        }
        if (identifier == null) {
            super.writeValue(stream, value)
        } else {
            stream.write(INSTANCE.toInt())
            writeValue(stream, identifier)
        }
    }

    /** The proxy API and fields that announce a host-made instance new to Dart. */
    private fun newInstance(value: Any?): Pair<String, List<Any?>>? = when (value) {
        is SslCertificate.DName -> "SslCertificateDName" to emptyList()
        is WebResourceRequest -> "WebResourceRequest" to
            listOf(value.url.toString(), value.isForMainFrame, value.isRedirect, value.hasGesture(), value.method, value.requestHeaders)
        is WebResourceResponse -> "WebResourceResponse" to listOf(value.statusCode.toLong())
        is ConsoleMessage -> "ConsoleMessage" to
            listOf(value.lineNumber().toLong(), value.message(), value.messageLevel().name, value.sourceId())
        else -> null
    }

    private companion object {
        const val INSTANCE: Byte = -128
    }
}
