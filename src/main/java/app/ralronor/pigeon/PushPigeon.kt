package app.ralronor.pigeon

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** An error from the Dart side of the push plugin: code, message and details. */
class FlutterError(
    val code: String,
    override val message: String? = null,
    val details: Any? = null,
) : Throwable()

/** A tapped push message as the Dart side reads it. */
data class PushMessageReceipt(
    val messageId: String?,
    val title: String?,
    val type: String,
    val content: String?,
    val extras: Map<String, String>?,
) {
    fun toList(): List<Any?> = listOf(messageId, title, type, content, extras)

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun fromList(list: List<Any?>): PushMessageReceipt =
            PushMessageReceipt(
                list[0] as String?,
                list[1] as String?,
                list[2] as String,
                list[3] as String?,
                list[4] as Map<String, String>?,
            )
    }
}

/** The push plugin's codec: PushMessageReceipt is tag 129. */
object PushPigeonCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
        if (type == 129.toByte()) {
            (readValue(buffer) as? List<Any?>)?.let { PushMessageReceipt.fromList(it) }
        } else {
            super.readValueOfType(type, buffer)
        }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        if (value is PushMessageReceipt) {
            stream.write(129)
            writeValue(stream, value.toList())
        } else {
            super.writeValue(stream, value)
        }
    }
}

/** The calls the Dart side makes to the push plugin; it declares none yet. */
interface PushHostApi {
    companion object {
        val codec: StandardMessageCodec = PushPigeonCodec

        /** Sets up the host handlers of [api] on [binaryMessenger]; null removes them. */
        @Suppress("UNUSED_PARAMETER")
        fun setUp(binaryMessenger: BinaryMessenger, api: PushHostApi?) {
        }
    }
}

/** The Dart side of the push plugin: its messenger and codec. */
class PushFlutterApi(val binaryMessenger: BinaryMessenger) {
    companion object {
        val codec: StandardMessageCodec = PushPigeonCodec
    }
}
