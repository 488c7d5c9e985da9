/*
 * Runs TaskRunnable and a webview JavaScript channel under Robolectric. Each TaskRunnable test
 * builds the target (the second argument), runs the task directly on the test thread with a
 * payload (the third), then reads the target's state. Work posted to the main looper is seen only
 * after the looper is idled.
 */
package app.camera

import android.media.metrics.MediaMetricsManager
import android.media.metrics.PlaybackErrorEvent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.camera.core.g_2
import app.camera.bridge.CaptureResult
import app.camera.bridge.TaskRunnable
import app.camera.bridge2.PendingTask
import app.camera.capture.*
import app.dispatch.CallbackRequest
import app.effects.EffectsController
import app.player.*
import app.playback.metrics.PlaybackReporterHolder
import app.recording.RecorderController
import app.recording.RecordingSession
import app.task.TaskState
import app.tasks.RecordingException
import app.webview.JsChannel
import app.webview.WebViewPlugin
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustPlayStoreSubscription
import com.pelrofen.easytalkai.DartSide
import com.pelrofen.easytalkai.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class BridgeTaskRunnableTest {
    @Test
    fun pageMessageReachesDartOnlyWhileTheChannelIsRegistered() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val registrar = (activity.flutterEngine.plugins.get(WebViewPlugin::class.java) as WebViewPlugin).registrar
        val dart = DartSide(activity.flutterEngine)
        val channel = JsChannel("bridge", JsChannel.Api(registrar))
        // The channel has no id in the instance manager yet, so this message must not reach Dart.
        channel.postMessage("early")
        shadowOf(Looper.getMainLooper()).idle()
        // Registering under id 7 is what lets the next post through; the expected call carries the
        // channel as 7 tagged 128, then the text.
        registrar.instanceManager.addInstance(7, channel)
        channel.postMessage("hello")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage" to
            listOf(DartSide.Tagged(128, 7L), "hello")), dart.received)
    }

    @Test
    fun cameraTasksCloseDispatchSubmitAndRelease() {
        val image = g_2()
        TaskRunnable(0, image, null).run()
        assertTrue(image.closed)
        val results = ArrayList<CaptureResult?>()
        val result = CaptureResult()
        TaskRunnable(1, CallbackRequest { results.add(it) }, result).run()
        assertEquals(listOf(result), results)
        // Kind 1 with a request that holds no callback throws IllegalStateException instead of
        // dropping the result.
        assertThrows(IllegalStateException::class.java) { TaskRunnable(1, CallbackRequest(null), result).run() }
        val requester = CameraRepeatingRequester()
        // Kind 10 hands the queue entry to the requester, which records exactly one submission.
        TaskRunnable(10, requester, CaptureRequestQueue.Entry()).run()
        assertEquals(1, requester.submitted.size)
        var closed = false
        val pending = PendingTask()
        // Kind 11 both closes the session's resource and completes the pending task.
        TaskRunnable(11, SessionHandle(AutoCloseable { closed = true }), pending).run()
        assertTrue(closed && pending.completed)
    }

    @Test
    fun pendingOperationIsAppliedAndOnlyTheCurrentTaskResolves() {
        val container = FrameLayout(RuntimeEnvironment.getApplication())
        val controller = EffectsController(container)
        val fragment = EffectsController.Fragment().apply { mView = View(container.context) }
        val operation = EffectsController.FragmentOperation(EffectsController.State.VISIBLE, fragment)
        // The operation is not yet in the controller's pending list, so nothing is added to the
        // container.
        TaskRunnable(2, controller, operation).run()
        assertEquals(0, container.childCount)
        controller.pendingOperations.add(operation)
        // Once the operation is listed as pending, the same run attaches the fragment's view as
        // the container's first child.
        TaskRunnable(2, controller, operation).run()
        assertEquals(fragment.mView, container.getChildAt(0))
        val session = RecordingSession().apply { pendingTask = TaskState.Pending() }
        // A task other than the session's current one leaves pendingTask set; only passing that
        // same instance clears it.
        TaskRunnable(3, session, TaskState.Pending()).run()
        assertTrue(session.pendingTask != null)
        TaskRunnable(3, session, session.pendingTask).run()
        assertEquals(null, session.pendingTask)
    }

    @Test
    fun playbackInfoWaitsForAllAcksThenGivesTheWindowPosition() {
        val uid = Any()
        val empty = PlayerCore.PlaybackInfo(Timeline(emptyMap()), PlayerCore.MediaPeriodId(null, -1), 0, 0)
        // Three acks are outstanding, so updates are held until their counts add up to three.
        val player = PlayerCore(empty, listOf(PlayerCore.SourceHolder())).apply { pendingOperationAcks = 3 }
        val child = Timeline(mapOf(uid to Timeline.Period(0, 500_000)))
        val info = PlayerCore.PlaybackInfo(CompositeTimeline(child), PlayerCore.MediaPeriodId(uid, -1), 2_000_000, 0)
        // This update gives two of the three acks and flags a discontinuity, yet playbackInfo
        // stays the empty one.
        TaskRunnable(4, player, PlayerInternal.PlaybackInfoUpdate(info, 2, true, 1)).run()
        assertEquals(empty, player.playbackInfo)
        // The last ack makes 2 + 1 = 3, so info is applied; the held discontinuity flag still
        // counts although this update carries false.
        TaskRunnable(4, player, PlayerInternal.PlaybackInfoUpdate(info, 1, false, 0)).run()
        assertEquals(info, player.playbackInfo)
        assertTrue(player.lastPositionDiscontinuity && player.sourceHolders[0].timeline == child)
        // 2_500_000 is the 2_000_000 position plus the 500_000 carried by the child timeline's one
        // period.
        assertEquals(2_500_000L, player.lastDiscontinuityWindowStartPositionUs)
        assertThrows(IllegalStateException::class.java) {
            // A player with no source holders and no acks outstanding throws IllegalStateException
            // on an update.
            TaskRunnable(4, PlayerCore(empty, emptyList()), PlayerInternal.PlaybackInfoUpdate(info, 0, false, 0)).run()
        }
    }

    @Test
    fun recorderErrorsMetricsAndSubscriptionReachTheirTargets() {
        val errors = ArrayList<RecordingException>()
        val listener = RecorderController.ErrorListener { errors.add(it) }
        // Kind 5 forwards only RecordingException; the IllegalStateException run adds nothing to
        // errors.
        TaskRunnable(5, listener, IllegalStateException()).run()
        val error = RecordingException("stopped")
        TaskRunnable(5, listener, error).run()
        assertEquals(listOf(error), errors)
        val manager = RuntimeEnvironment.getApplication().getSystemService(MediaMetricsManager::class.java)!!
        val reported = mutableListOf<Any?>()
        val service = Class.forName("android.media.metrics.IMediaMetricsManager")
        // The manager's service becomes a proxy that records the second argument of
        // reportPlaybackErrorEvent and returns null from every call.
        MediaMetricsManager::class.java.getDeclaredField("mService").apply { isAccessible = true }.set(manager,
            Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, m, args -> if (m.name == "reportPlaybackErrorEvent") reported.add(args[1]); null })
        val event = PlaybackErrorEvent.Builder().setErrorCode(PlaybackErrorEvent.ERROR_IO_NETWORK_UNAVAILABLE).setException(Exception()).setTimeSinceCreatedMillis(3).build()
        // Kind 6 must report this same event object through the holder's playback session.
        TaskRunnable(6, PlaybackReporterHolder(manager.createPlaybackSession()), event).run()
        assertEquals(listOf(event), reported)
        val handler = ActivityHandler()
        // Kind 8 passes the subscription to the handler, which ends with one tracked subscription.
        TaskRunnable(8, handler, AdjustPlayStoreSubscription()).run()
        assertEquals(1, handler.trackedSubscriptions.size)
    }
}
