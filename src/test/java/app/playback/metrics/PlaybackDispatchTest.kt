/*
 * Checks that DispatchRunnable with kind 0 reports a PlaybackStateEvent through the
 * PlaybackSession held by PlaybackReporterHolder. The manager's private mService is swapped for a
 * dynamic proxy before the session is made.
 */
package app.playback.metrics

import android.media.metrics.MediaMetricsManager
import android.media.metrics.PlaybackStateEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PlaybackDispatchTest {
    @Test
    fun stateEventReachesThePlaybackSession() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(MediaMetricsManager::class.java)!!
        val reported = mutableListOf<Any?>()
        val service = Class.forName("android.media.metrics.IMediaMetricsManager")
        MediaMetricsManager::class.java.getDeclaredField("mService").apply { isAccessible = true }.set(manager,
            Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, m, args -> if (m.name == "reportPlaybackStateEvent") reported.add(args[1]); null })
        val session = manager.createPlaybackSession()
        val event = PlaybackStateEvent.Builder().setState(PlaybackStateEvent.STATE_PLAYING).setTimeSinceCreatedMillis(5).build()
        DispatchRunnable(0, PlaybackReporterHolder(session), event).run()
        assertEquals(listOf(event), reported)
    }
}
