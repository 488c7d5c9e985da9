/*
 * Tests three jobs of ChannelCallbacks. createMac must turn a Tink HmacKey into a MacEngine whose
 * tags equal plain JCE HmacSHA256 output. run(scope) must reset the scope's replay id. The static
 * helpers scaleClamp and describeError are checked with fixed numbers and strings.
 */
package app.camera

import app.camera.bridge.ChannelCallbacks
import app.crypto.hmac.HmacKeySpec
import app.crypto.mac.MacEngine
import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.mac.HmacKey
import com.google.crypto.tink.mac.HmacParameters
import com.google.crypto.tink.util.SecretBytes
import io.sentry.Scope
import io.sentry.SentryOptions
import io.sentry.protocol.SentryId
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class ChannelCallbacksTest {
    @Test
    fun hmacFactoryBuildsAnEngineOnTheGivenKey() {
        // Key bytes 0..31. The NO_PREFIX variant and a 32-byte tag mean the engine's tag should be
        // the bare HMAC, so it can be compared byte for byte with javax.crypto.
        val bytes = ByteArray(32) { it.toByte() }
        val parameters = HmacParameters.builder().setKeySizeBytes(32).setTagSizeBytes(32)
            .setHashType(HmacParameters.HashType.SHA256).setVariant(HmacParameters.Variant.NO_PREFIX).build()
        val key = HmacKey.builder().setParameters(parameters)
            .setKeyBytes(SecretBytes.copyFrom(bytes, InsecureSecretKeyAccess.get())).build()
        val engine = ChannelCallbacks().createMac(HmacKeySpec(key)) as MacEngine
        val expected = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(bytes, "HmacSHA256")) }.doFinal(byteArrayOf(1, 2))
        assertArrayEquals(expected, engine.computeMac(byteArrayOf(1, 2)))
    }

    @Test
    fun replayStopClearsTheScopesReplayId() {
        val scope = Scope(SentryOptions())
        scope.replayId = SentryId()
        ChannelCallbacks().run(scope)
        assertEquals(SentryId.EMPTY_ID, scope.replayId)
    }

    @Test
    fun sizeIsScaledShiftedAndKeptAboveTheMinimum() {
        // Scaled, shifted, then clamped: 100*3/4 = 75, plus 10 gives 85, which is above 50 and
        // kept. 10*1/1 + 0 = 10 falls below the minimum and is raised to 50. describeError
        // concatenates its parts, rendering each null as "null".
        assertEquals(85, ChannelCallbacks.scaleClamp(100, 3, 4, 10, 50))
        assertEquals(50, ChannelCallbacks.scaleClamp(10, 1, 1, 0, 50))
        assertEquals("pnullmnull", ChannelCallbacks.describeError("p", null, "m", null))
    }
}
