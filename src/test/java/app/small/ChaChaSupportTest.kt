/*
 * Checks ChaCha20Poly1305Support as a Tink key parser. It turns a serialized key record into a
 * ChaChaKey whose variant follows the output prefix, and it refuses wrong type URLs, versions,
 * prefixes, unparsable bytes and wrong key lengths. The remaining tests reach the other answers
 * the same class and MiscChannelHandler give to unrelated library interfaces. These include an
 * executor, listener calls, map filling, a pigeon error reply, an extractor list and a Resettable
 * hint.
 */
package app.small

import app.aead.ChaChaKey
import app.pigeon.CameraXError
import app.pigeon.ChaCha20Poly1305Support
import app.pigeon.ResultCallback
import app.proto.PrefixType
import app.result.ErrorLog
import app.serialization.KeySerialization
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters
import com.google.crypto.tink.proto.ChaCha20Poly1305Key
import com.google.crypto.tink.shaded.protobuf.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.security.GeneralSecurityException
import java.util.concurrent.ScheduledExecutorService
import com.google.firebase.components.ComponentContainer
import androidx.media3.extractor.ts.TsExtractor

class ChaChaSupportTest {
    /**
     * The only type URL the parser accepts here; a different URL is refused with
     * IllegalArgumentException.
     */
    private val url = "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key"
    private val parser = ChaCha20Poly1305Support(0)

    /**
     * Serializes a ChaCha20Poly1305Key proto whose key bytes count up from 0 to size - 1. The
     * default of 32 bytes parses, while 31 is refused.
     */
    private fun key(version: Int, size: Int = 32) =
        ChaCha20Poly1305Key.newBuilder().setVersion(version).setKeyValue(ByteString.copyFrom(ByteArray(size) { it.toByte() })).build().toByteString()

    /**
     * Goes through the public parseKey entry point, then unwraps the Tink key held by the
     * ChaChaKey result.
     */
    private fun parse(value: ByteString, prefix: PrefixType, id: Int?) =
        (parser.parseKey(KeySerialization(url, value, prefix, id)) as ChaChaKey).key

    @Test
    fun keysParseWithTheirPrefixVariant() {
        // TINK keeps the TINK variant and the id 7. LEGACY becomes CRUNCHY, and RAW becomes
        // NO_PREFIX with no id.
        assertEquals(ChaCha20Poly1305Parameters.Variant.TINK, parse(key(0), PrefixType.TINK, 7).parameters.variant)
        assertEquals(7, parse(key(0), PrefixType.TINK, 7).idRequirementOrNull)
        assertEquals(ChaCha20Poly1305Parameters.Variant.CRUNCHY, parse(key(0), PrefixType.LEGACY, 7).parameters.variant)
        assertEquals(ChaCha20Poly1305Parameters.Variant.NO_PREFIX, parse(key(0), PrefixType.RAW, null).parameters.variant)
    }

    @Test
    fun theParserRefusesWrongKeys() {
        assertThrows(IllegalArgumentException::class.java) { parser.parseKey(KeySerialization("x", key(0), PrefixType.RAW, null)) }
        val version = assertThrows(GeneralSecurityException::class.java) { parse(key(1), PrefixType.RAW, null) }
        assertEquals("Only version 0 keys are accepted", version.message)
        assertThrows(GeneralSecurityException::class.java) { parse(key(0), PrefixType.UNKNOWN_PREFIX, null) }
        // A single -1 byte cannot be parsed as the proto, so the parser reports its fixed failure
        // message.
        val proto = assertThrows(GeneralSecurityException::class.java) { parse(ByteString.copyFrom(byteArrayOf(-1)), PrefixType.RAW, null) }
        assertEquals("Parsing ChaCha20Poly1305Key failed", proto.message)
        assertThrows(GeneralSecurityException::class.java) { parse(key(0, 31), PrefixType.RAW, null) }
    }

    @Test
    fun otherBranchesAnswerAsTheirLibrariesExpect() {
        assert(parser.create(ComponentContainer()) is ScheduledExecutorService)
        assertEquals(false, parser.apply("x"))
        var events = 0
        val listener = app.session.SessionEventDispatcher.Listener { events++ }
        // Across these two invoke calls the listener fires exactly once.
        parser.invoke(listener)
        ChaCha20Poly1305Support(app.playback.PlayerListener.Events(), 0).invoke(listener)
        assertEquals(1, events)
        val map = HashMap<String, Int>()
        // After the starting value come alternating keys and values: "a" gets the 1 before it and
        // "b" the 2 before it.
        ChaCha20Poly1305Support.putEntries(1, map, "a", 2, "b")
        assertEquals(mapOf("a" to 1, "b" to 2), map)
        val replies = ArrayList<Any?>()
        // A failed ErrorLog holding a CameraXError is replied to as a list of code, message and
        // details, where details is null here.
        ChaCha20Poly1305Support.deliverFailure(ErrorLog.Failed(CameraXError("c", "m", null)), ResultCallback({ replies.add(it) }, 0))
        assertEquals(listOf(listOf("c", "m", null)), replies)
    }

    @Test
    fun miscBagBranchesAnswerTheirLibraries() {
        val bag = unnamed.MiscChannelHandler(0)
        // The single extractor is expected with mode 1, flags 1 and a timestamp adjuster starting
        // at 0.
        val extractor = bag.createExtractors().single() as TsExtractor
        assertEquals(listOf<Any>(1, 1, 0L), listOf(extractor.mode, extractor.flags, extractor.timestampAdjuster.firstSampleTimestampUs))
        assertThrows(ClassNotFoundException::class.java) { bag.getConstructor() }
        var resets = 0
        // accept resets a Resettable hint once per call.
        bag.accept(io.sentry.hints.Resettable { resets++ })
        assertEquals(1, resets)
        assertEquals(z4.o_2.INSTANCE, bag.create(ComponentContainer()))

    }
}
