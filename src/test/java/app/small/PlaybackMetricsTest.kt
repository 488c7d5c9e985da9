package app.small

import android.media.metrics.PlaybackMetrics
import app.playback.metrics.DrmTypeHelper
import app.playback.metrics.MessageRouter
import app.playback.metrics.NetworkBytesHelper
import app.playback.metrics.NetworkDurationHelper
import app.playback.metrics.PlayerNameHelper
import app.playback.metrics.PlayerVersionHelper
import app.playback.metrics.StreamSourceHelper
import app.playback.metrics.VideoFramesHelper
import extractor.ExtractorFactory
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
        assertEquals(listOf(1, 2, 3, 4), listOf<Any>(true, "s", 1L, 1.0).map { MessageRouter.typeTagOf(it) })
        assertThrows(AssertionError::class.java) { MessageRouter.typeTagOf(1) }
        assertNull(ExtractorFactory.ReflectiveLoader(MessageRouter()).load())
    }
}
