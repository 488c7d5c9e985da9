package app.webview

import android.os.Message
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** The webview plugin's codec: an instance of the registrar's instance manager goes as its identifier. */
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
        val identifier = registrar?.instanceManager?.getIdentifier(value)
        if (identifier == null) {
            super.writeValue(stream, value)
        } else {
            stream.write(INSTANCE.toInt())
            writeValue(stream, identifier)
        }
    }

    private companion object {
        const val INSTANCE: Byte = -128
    }
}
