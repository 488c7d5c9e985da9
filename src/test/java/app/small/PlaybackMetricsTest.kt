/*
 * Tests small metric and parsing helpers: the builder helpers that fill a PlaybackMetrics,
 * MessageRouter's type tags, and ProtoHandler's conversion of cursor rows into BackendContext
 * values. It also covers ProtoHandler's codec-name scoring and its parsing of serialized AES-CMAC
 * keys within Tink's size limits. Each test calls the helpers directly and compares their outputs
 * with fixed expected values. The cmac helper builds the key records, varying tag size, key size
 * and prefix one at a time.
 */
package app.small

import android.media.metrics.PlaybackMetrics
import android.database.MatrixCursor
import android.util.Base64
import app.playback.metrics.DrmTypeHelper
import app.playback.metrics.ProtoHandler
import backends.BackendContext
import com.google.crypto.tink.proto.AesCmacKey
import com.google.crypto.tink.proto.AesCmacParams
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString
import keyparsing.SerializedKey
import mac.CmacKey
import mediacodec.CodecInfo
import priority.PriorityCodes
import java.security.GeneralSecurityException
import app.playback.metrics.MessageRouter
import app.playback.metrics.NetworkBytesHelper
import app.playback.metrics.NetworkDurationHelper
import app.playback.metrics.PlayerNameHelper
import app.playback.metrics.PlayerVersionHelper
import app.playback.metrics.StreamSourceHelper
import app.playback.metrics.VideoFramesHelper
import androidx.media3.extractor.DefaultExtractorsFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaybackMetricsTest {
    @Test
    fun helpersFillThePlaybackMetrics() {
        val builder = PlaybackMetrics.Builder()
        // applyPlayerName returns the builder, so the version helper is chained directly onto it.
        PlayerVersionHelper.applyPlayerVersion(PlayerNameHelper.applyPlayerName(builder))
        NetworkBytesHelper.applyNetworkBytesRead(builder, 2048)
        NetworkDurationHelper.applyNetworkTransferDurationMillis(builder, 30)
        DrmTypeHelper.applyDrmType(builder, PlaybackMetrics.DRM_TYPE_WIDEVINE_L1)
        StreamSourceHelper.applyStreamSource(builder, PlaybackMetrics.STREAM_SOURCE_NETWORK)
        VideoFramesHelper.applyVideoFramesPlayed(builder, 24)
        val metrics = builder.build()
        assertEquals(listOf("AndroidXMedia3", "1.9.2", 2048L, 30L, PlaybackMetrics.DRM_TYPE_WIDEVINE_L1, PlaybackMetrics.STREAM_SOURCE_NETWORK, 24),
            listOf(metrics.playerName, metrics.playerVersion, metrics.networkBytesRead, metrics.networkTransferDurationMillis, metrics.drmType, metrics.streamSource, metrics.videoFramesPlayed))
    }

    @Test
    fun tagsByTypeAndTheMidiModuleIsOptional() {
        // Boolean, String, Long and Double get tags 1 to 4 in that order, while an Int has no tag
        // and fails with an AssertionError.
        assertEquals(listOf(1, 2, 3, 4), listOf<Any>(true, "s", 1L, 1.0).map { MessageRouter.typeTagOf(it) })
        assertThrows(AssertionError::class.java) { MessageRouter.typeTagOf(1) }
        // load() returns null here instead of throwing, so the missing extension is tolerated.
        assertNull(DefaultExtractorsFactory.ExtensionLoader(MessageRouter()).load())
    }

    @Test
    fun rowsBecomeBackendsAndSoftwareCodecsScore() {
        val cursor = MatrixCursor(arrayOf("_id", "backend_name", "priority", "extras"))
        // Extras are Base64 text and decode back to the single byte 7. Priority 2 is read as
        // HIGHEST and 0 as DEFAULT, and null extras stay null.
        cursor.addRow(arrayOf(1, "cct", 2, Base64.encodeToString(byteArrayOf(7), 0)))
        cursor.addRow(arrayOf(2, "log", 0, null))
        assertEquals(listOf(BackendContext("cct", byteArrayOf(7), PriorityCodes.Priority.HIGHEST), BackendContext("log", null, PriorityCodes.Priority.DEFAULT)),
            ProtoHandler(0).apply(cursor))
        val nameless = MatrixCursor(arrayOf("_id", "backend_name", "priority", "extras")).apply { addRow(arrayOf(1, null, 0, null)) }
        // A row without a backend name fails with NullPointerException.
        assertThrows(NullPointerException::class.java) { ProtoHandler(0).apply(nameless) }
        // The first two codec names score 1 and the third scores 0.
        assertEquals(listOf(1, 1, 0), listOf("OMX.google.aac", "c2.android.mp3", "c2.qti.avc").map { ProtoHandler(0).getScore(CodecInfo(it)) })
    }

    /**
     * Serializes an AesCmacKey record of size key bytes with the given tag size. RAW records carry
     * no id, and other prefixes carry the id 5.
     */
    private fun cmac(tag: Int, size: Int = 32, prefix: OutputPrefixType = OutputPrefixType.TINK) = SerializedKey(
        "type.googleapis.com/google.crypto.tink.AesCmacKey",
        AesCmacKey.newBuilder().setKeyValue(ByteString.copyFrom(ByteArray(size))).setParams(AesCmacParams.newBuilder().setTagSize(tag)).build().toByteString(),
        prefix, if (prefix == OutputPrefixType.RAW) null else 5)

    @Test
    fun cmacKeysParseWithinTheirLimits() {
        // A 12-byte tag with the TINK prefix parses and keeps id 5.
        val key = (ProtoHandler(0).parseKey(cmac(12)) as CmacKey).key
        assertEquals(listOf(12, 5), listOf(key.parameters.cryptographicTagSizeBytes, key.idRequirementOrNull))
        // Tag size 9 is refused, and the message names the size.
        assertEquals("Invalid tag size for AesCmacParameters: 9", assertThrows(GeneralSecurityException::class.java) { ProtoHandler(0).parseKey(cmac(9)) }.message)
        // Tag size 17 is refused, even with the RAW prefix.
        assertThrows(GeneralSecurityException::class.java) { ProtoHandler(0).parseKey(cmac(17, prefix = OutputPrefixType.RAW)) }
        // A 20-byte key is refused even though its tag size of 12 is valid.
        assertThrows(GeneralSecurityException::class.java) { ProtoHandler(0).parseKey(cmac(12, size = 20)) }
        // An unknown type URL gives IllegalArgumentException rather than GeneralSecurityException.
        assertThrows(IllegalArgumentException::class.java) { ProtoHandler(0).parseKey(SerializedKey("x", ByteString.EMPTY, OutputPrefixType.RAW, null)) }
        // A single -1 byte cannot be parsed as the proto, which gives the fixed failure message
        // below.
        val broken = SerializedKey("type.googleapis.com/google.crypto.tink.AesCmacKey", ByteString.copyFrom(byteArrayOf(-1)), OutputPrefixType.RAW, null)
        assertEquals("Parsing AesCmacKey failed", assertThrows(GeneralSecurityException::class.java) { ProtoHandler(0).parseKey(broken) }.message)
    }
}
