package io.flutter.plugin.common

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.nio.ByteBuffer

class StandardMessageCodecTest {
    private val codec = StandardMessageCodec.INSTANCE

    @Test
    fun roundTripsEveryTypeItWrites() {
        val value = listOf(null, true, false, 7, Long.MIN_VALUE, -1.5, "héllo ✓", listOf<Any?>(), mapOf("k" to listOf(1L, "v"), 2L to null))
        assertEquals(value, codec.decodeMessage(codec.encodeMessage(value)))
        val bytes = byteArrayOf(0, -1, 127)
        assertArrayEquals(bytes, codec.decodeMessage(codec.encodeMessage(bytes)) as ByteArray)
        assertEquals(null, codec.decodeMessage(codec.encodeMessage(null)))
    }

    @Test
    fun rejectsCorruptMessagesAndUnsupportedValues() {
        val encoded = codec.encodeMessage("x")!!
        val trailing = ByteBuffer.allocate(encoded.remaining() + 1).put(encoded).put(0).also { it.flip() }
        assertThrows(IllegalArgumentException::class.java) { codec.decodeMessage(trailing) }
        assertThrows(IllegalArgumentException::class.java) { codec.decodeMessage(ByteBuffer.wrap(byteArrayOf(99))) }
        assertThrows(IllegalArgumentException::class.java) { codec.encodeMessage(Any()) }
    }
}
