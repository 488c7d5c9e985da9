/*
 * Tests the key parser in WebViewChannelHandler, and its message handler and string helpers. The
 * serialization helper builds a stored XChaCha20Poly1305 key: bytes 0 through 31, id 42, and a
 * chosen version, output prefix and type URL. Each failing case changes one of these, or the key
 * bytes.
 */
package unnamed

import com.google.crypto.tink.aead.XChaCha20Poly1305Key
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.security.GeneralSecurityException
import com.google.crypto.tink.proto.XChaCha20Poly1305Key as KeyProto
import io.flutter.plugin.common.BasicMessageChannel

class WebViewChannelHandlerTest {
    private val typeUrl = "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key"
    private val keyBytes = ByteArray(32) { it.toByte() }

    /**
     * Defaults to a valid key, so each case overrides only the field it tests.
     */
    private fun serialization(version: Int = 0, prefix: OutputPrefixType = OutputPrefixType.TINK, url: String = typeUrl) =
        l4.s_2(url, KeyProto.newBuilder().setVersion(version).setKeyValue(ByteString.copyFrom(keyBytes)).build().toByteString(), prefix, 42)

    @Test
    fun keyParserReadsAStoredKeyAndChecksIt() {
        val parser = WebViewChannelHandler(0)
        val key = parser.h(serialization()) as XChaCha20Poly1305Key
        assertEquals(XChaCha20Poly1305Parameters.Variant.TINK, key.parameters.variant)
        assertEquals(42, key.idRequirementOrNull)
        assertArrayEquals(keyBytes, key.keyBytes.toByteArray(com.google.crypto.tink.InsecureSecretKeyAccess.get()))
        // A LEGACY prefix is read as the CRUNCHY variant.
        assertEquals(XChaCha20Poly1305Parameters.Variant.CRUNCHY,
            (parser.h(serialization(prefix = OutputPrefixType.LEGACY)) as XChaCha20Poly1305Key).parameters.variant)

        // A type URL for another key type fails before the version or bytes are checked.
        assertThrows(IllegalArgumentException::class.java) { parser.h(serialization(url = "type.googleapis.com/google.crypto.tink.AesGcmKey")) }
        assertThrows(GeneralSecurityException::class.java) { parser.h(serialization(version = 1)) }
        val unknown = assertThrows(GeneralSecurityException::class.java) { parser.h(serialization(prefix = OutputPrefixType.UNKNOWN_PREFIX)) }
        assertEquals("Unable to parse OutputPrefixType: 0", unknown.message)
        val broken = assertThrows(GeneralSecurityException::class.java) {
            // Two bytes that do not parse as a key message, with a RAW prefix and no id.
            parser.h(l4.s_2(typeUrl, ByteString.copyFrom(byteArrayOf(0x0a, 0x05)), OutputPrefixType.RAW, null))
        }
        assertEquals("Parsing XChaCha20Poly1305Key failed", broken.message)
    }

    @Test
    fun hostCallIsAnsweredAndHelpersCount() {
        val replies = mutableListOf<Any?>()
        // Any message gets exactly one reply: a list holding null.
        WebViewChannelHandler(0).onMessage(listOf("x"), BasicMessageChannel.Reply<Any?> { replies += it })
        assertEquals(listOf(listOf(null)), replies)
        assertEquals(2 + 2 + 3, WebViewChannelHandler.sumSerializedSize(300, 2, 3))
        // The text comes first, then the number.
        assertEquals("id7", WebViewChannelHandler.concatWithInt(7, "id"))
        // A null last argument shows up as the text "null".
        assertEquals("id=5null", app.camera.bridge.WebViewEventHandler.buildMessage(5, "id=", null))
    }
}
