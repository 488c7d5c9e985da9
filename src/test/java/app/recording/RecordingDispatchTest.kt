/*
 * Exercises DispatchRunnable with several case numbers, each paired with its own kind of target,
 * and checks the state each target is left in after run(). It also covers the WebView instance
 * manager's timed cleanup of collected instances and the camera publisher's hand-off of frames.
 * Most tests build their targets directly. Only the WebView test starts a MainActivity, to reach
 * the registered plugin's instance manager and the Dart side of the engine.
 */
package app.recording

import android.os.Looper
import app.camera.CameraController
import app.camera.bridge.Pool
import app.camera.bridge2.RecordingState
import app.pigeon.PublisherSession
import app.pigeon.BridgeRegistrar
import app.camera.bridge.Frame
import app.queue.TaskQueue
import app.webview.WebViewPlugin
import com.pelrofen.easytalkai.DartSide
import com.pelrofen.easytalkai.MainActivity
import encoder.Encoder
import io.sentry.android.replay.ScreenshotRecorderConfig
import io.sentry.flutter.SentryFlutterReplayRecorder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RecordingDispatchTest {
    @Test
    fun collectedWebViewInstanceIsToldToDartUntilTheManagerStops() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val manager = (activity.flutterEngine.plugins.get(WebViewPlugin::class.java) as WebViewPlugin).registrar.instanceManager
        val dart = DartSide(activity.flutterEngine)
        manager.addInstance(3, Any())
        // enqueue() puts the weak reference on its reference queue as though the object had been
        // collected. The cleanup pass that runs when the main looper is idled for one
        // cleanupInterval then picks it up.
        manager.weakInstances[3]!!.enqueue()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.cleanupInterval))
        // Dart is told to drop its strong reference for id 3, sent as a Long, and the manager's
        // own strong entry is gone as well.
        assertEquals(listOf("dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference" to listOf(3L)), dart.received)
        assertTrue(manager.strongInstances.isEmpty())
        // Once stopped is set, a reference collected later produces no message even over two
        // intervals, so the count stays at 1.
        manager.stopped = true
        manager.addInstance(4, Any())
        manager.weakInstances[4]!!.enqueue()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.cleanupInterval * 2))
        assertEquals(1, dart.received.size)
    }

    @Test
    fun onlyAConfiguredEncoderStartsAndARetryNeedsItsSurfaceRequest() {
        assertThrows(AssertionError::class.java) { DispatchRunnable(0, Recorder()).run() }
        val encoder = Encoder(null, null)
        // Case 2 starts an encoder that has not started yet. On a PAUSED encoder it leaves the
        // state as it was, and on a RELEASED one it throws IllegalStateException.
        DispatchRunnable(2, encoder).run()
        assertEquals(Encoder.State.STARTED, encoder.state)
        encoder.state = Encoder.State.PAUSED
        DispatchRunnable(2, encoder).run()
        assertEquals(Encoder.State.PAUSED, encoder.state)
        encoder.state = Encoder.State.RELEASED
        assertThrows(IllegalStateException::class.java) { DispatchRunnable(2, encoder).run() }
    }

    @Test
    fun queueDrainsUntilATaskStartsAnOperation() {
        val queue = TaskQueue()
        val ran = ArrayList<Int>()
        queue.pendingTasks += TaskQueue.Task { ran += 1 }
        queue.pendingTasks += TaskQueue.Task { ran += 2; queue.activeOperation = "op" }
        queue.pendingTasks += TaskQueue.Task { ran += 3 }
        // Case 4 runs pending tasks in order and stops after the task that sets activeOperation,
        // leaving task 3 queued.
        DispatchRunnable(4, queue).run()
        assertEquals(listOf(1, 2), ran)
        assertEquals(1, queue.pendingTasks.size)
        val replay = SentryFlutterReplayRecorder().apply { config = ScreenshotRecorderConfig(1, 1, 1) }
        // Case 3 clears the replay recorder's config.
        DispatchRunnable(3, replay).run()
        assertNull(replay.config)
        val list = Pool.PooledList<Int>().apply { add(1) }
        // Case 6 empties the pooled list.
        DispatchRunnable(6, list).run()
        assertTrue(list.isEmpty())
    }

    @Test
    fun removedCameraIsReleasedOnce() {
        // The controller's executor runs each task inline, so everything case 5 schedules has
        // finished before the asserts run.
        val camera = CameraController { it.run() }.apply { activeSession = Any() }
        DispatchRunnable(5, camera).run()
        assertEquals(CameraController.CameraState.RELEASED, camera.state)
        assertEquals(RecordingState.StateEvent.CLOSED, camera.stateObservable.event)
        assertEquals(8, camera.stateObservable.error.code)
        // With the event cleared, a second case-5 run on the released camera leaves it null, so
        // release is announced only once.
        camera.stateObservable.event = null
        DispatchRunnable(5, camera).run()
        assertNull(camera.stateObservable.event)
    }

    @Test
    fun framesAreHandedToTheMainThread() {
        var closed = false
        // The frame's close is seen once the main looper has been idled, which is where onFrame
        // hands the frame off.
        PublisherSession.PublisherSessionListener(PublisherSession(BridgeRegistrar())).onFrame(Frame { closed = true })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(closed)
    }
}
