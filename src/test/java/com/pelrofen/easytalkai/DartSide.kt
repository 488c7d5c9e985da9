package com.pelrofen.easytalkai

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.common.StandardMethodCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * Plays the Dart side of an engine: sends messages and method calls to the app's channels, and
 * records (and answers with success) what the app sends to the Dart side.
 */
class DartSide(private val engine: FlutterEngine, private val codec: MessageCodec<Any?> = TaggedCodec) {
    /** What the app sent to the Dart side, in order: channel and decoded message. */
    val received = mutableListOf<Pair<String, Any?>>()

    /** What the Dart side answers to each send; a pigeon Flutter API takes [null] as success. */
    var answer: Any? = listOf(null)

    /** Called with each message the app sends, as it arrives. */
    var onReceive: (String, Any?) -> Unit = { _, _ -> }

    init {
        engine.dartExecutor.setDartSide { channel, message, reply ->
            val value = codec.decodeMessage(message)
            received += channel to value
            onReceive(channel, value)
            reply.reply(codec.encodeMessage(answer))
        }
    }

    /** A reply that may arrive later; [value] is set once [replied]. */
    class Reply {
        @Volatile var replied = false
        @Volatile var value: Any? = null
    }

    /** Sends a BasicMessageChannel message to the app. */
    fun send(channel: String, message: Any?): Reply {
        val reply = Reply()
        engine.dartExecutor.dispatchFromDart(channel, codec.encodeMessage(message)) {
            reply.value = codec.decodeMessage(it)
            reply.replied = true
        }
        return reply
    }

    /** Calls a MethodChannel method; the reply is [0, result], [1, code, message, details], or null when not implemented. */
    fun invoke(channel: String, method: String, arguments: Any?): Reply {
        val reply = Reply()
        val call = StandardMethodCodec.INSTANCE.encodeMethodCall(MethodCall(method, arguments))
        engine.dartExecutor.dispatchFromDart(channel, call) {
            reply.value = it?.let { envelope -> StandardMethodCodec.INSTANCE.decodeEnvelope(envelope) }
            reply.replied = true
        }
        return reply
    }

    /** A value of a plugin's own type, as the Dart side sees it without the plugin's codec. */
    data class Tagged(val tag: Int, val value: Any?)

    /** The standard codec, writing and reading the plugins' own types (tags 128 and up) as [Tagged]. */
    object TaggedCodec : StandardMessageCodec() {
        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            if (value is Tagged) { stream.write(value.tag); writeValue(stream, value.value) } else super.writeValue(stream, value)
        }

        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
            if (type < 0) Tagged(type.toInt() and 0xff, readValue(buffer)) else super.readValueOfType(type, buffer)
    }
}
