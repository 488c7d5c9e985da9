/*
 * Runs MainActivity with the analytics plugin and a bound AppMeasurementService, logs a
 * screen_view through EventTask, then pauses the activity and checks what the pause produces. Much
 * of the work happens off the test thread, so each step waits on a condition before asserting.
 */
package app.plugin.tasks

import analytics.AnalyticsPlugin
import android.os.Looper
import com.google.android.gms.measurement.AppMeasurementService
import com.pelrofen.easytalkai.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ActivityMeasurementTest {
    @Test
    fun screenViewAndPauseReachTheMeasurementState() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val plugin = controller.get().flutterEngine!!.plugins.get(AnalyticsPlugin::class.java) as AnalyticsPlugin
        val service = AppMeasurementService.bind(controller.get())
        val runtime = plugin.analytics.a.runtime
        // Waits until the session timer has a nonzero resume time, read on the runtime's executor,
        // so the screen_view is logged after that resume is recorded.
        waitFor { runtime.executor.call { runtime.callbacks.sessionTimer.resumeTime } != 0L }

        call(plugin) { EventTask(mapOf("eventName" to "screen_view", "parameters" to mapOf("screen_name" to "Chat", "screen_class" to "ChatPage")), plugin, it, 0) }
        waitFor { service.currentScreen == "Chat" && service.events.any { it.name == "screen_view" } }
        assertEquals("Chat", runtime.measurement.currentScreenName)
        assertEquals("ChatPage", runtime.measurement.currentScreenClass)
        assertEquals("Chat", service.events.single { it.name == "screen_view" }.params.getString("screen_name"))

        // Sleeping 20 ms before the pause is what lets the assertion require an _et value of at
        // least 20 on the _e event.
        Thread.sleep(20)
        controller.pause()
        // The pause leaves a pending task. Advancing the main looper clock by two seconds is
        // followed by the _e event, a null current screen and a set backgrounded flag.
        waitFor { runtime.callbacks.pauseState.pendingTask != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor { service.events.any { it.name == "_e" } && service.currentScreen == null }
        assertTrue(service.events.single { it.name == "_e" }.params.getLong("_et") >= 20)
        assertTrue(runtime.prefs.backgrounded.get())
    }
}
