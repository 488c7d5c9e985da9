/*
 * Robolectric tests of the dispatch layer. Some tests go end to end through DartSide on the
 * running app's pigeon channels, and others build PigeonCallbackDispatcher or DeferredAction
 * directly from a numeric selector and a target, then call onMessage, reply, apply or run. The
 * checks cover how replies are encoded (a value list or an error triple), the camera-permission
 * flow, how futures complete, and deferred camera-state updates.
 */
package app.dispatch

import android.Manifest
import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.camera.camera2.CapturePipeline
import app.camera.core.CaptureUseCase
import app.codec.SharedPreferencesPigeonOptions
import app.codec.SharedPreferencesPlugin
import app.pigeon.CameraXError
import app.pigeon.CameraXFlashMode
import app.pigeon.ImageCaptureHost
import app.pigeon.SystemServicesManager
import app.webview.PigeonError
import camerax.CameraPlugin
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.SettableFuture
import com.pelrofen.easytalkai.DartSide
import com.pelrofen.easytalkai.DartSide.Tagged
import com.pelrofen.easytalkai.MainActivity
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DispatchTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val camera = activity.flutterEngine.plugins.get(CameraPlugin::class.java) as CameraPlugin
    private val cx = "dev.flutter.pigeon.camera_android_camerax."

    /**
     * These tests point a message argument at an object in the camera plugin's instances by
     * wrapping its identifier in Tagged(128, id).
     */
    private fun ref(id: Long) = Tagged(128, id)

    @Test
    fun setBoolWritesTheNamedPreferencesFile() {
        val dart = DartSide(activity.flutterEngine)
        // The first element of the options, "f", names the preferences file that is written, so
        // the value is read back from "f".
        val reply = dart.send("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesAsyncApi.setBool", listOf("k", true, Tagged(130, listOf("f", false))))
        assertEquals(listOf(null), reply.value)
        assertTrue(activity.getSharedPreferences("f", Context.MODE_PRIVATE).getBoolean("k", false))
    }

    @Test
    fun cameraHostCallsAnswerTheirValue() {
        val dart = DartSide(activity.flutterEngine)
        val useCase = CaptureUseCase()
        // Three objects are put under identifiers 1, 2 and 3 so that later messages can refer to
        // them with ref.
        camera.instances[1] = app.camera.interop.CameraInfoInterop("0", null)
        camera.instances[2] = useCase
        camera.instances[3] = app.camera.lifecycle.CameraProvider()
        assertEquals(listOf("0"), dart.send(cx + "Camera2CameraInfo.getCameraId", listOf(ref(1))).value)
        // Setting ON and then OFF through the channel gives flash modes 1 and 2 on the use case.
        val modes = listOf(CameraXFlashMode.ON, CameraXFlashMode.OFF).map {
            assertEquals(listOf(null), dart.send(cx + "ImageCapture.setFlashMode", listOf(ref(2), Tagged(129, it.ordinal))).value)
            useCase.flashMode
        }
        assertEquals(listOf(1, 2), modes)
        // The reply holds one reference, 65536, an identifier the test never seeded, so the camera
        // info was registered on the host side during the call.
        assertEquals(listOf(listOf(ref(65536))), dart.send(cx + "ProcessCameraProvider.getAvailableCameraInfos", listOf(ref(3))).value)
    }

    @Test
    fun hostErrorsBecomeTheTriple() {
        // Because error is a var, the same handler throws a CameraXError on the first message and
        // an IllegalStateException on the second.
        var error: Throwable = CameraXError("c", "m", "d")
        val handler = PigeonCallbackDispatcher(4, object : ImageCaptureHost() {
            override fun setFlashMode(useCase: CaptureUseCase, flashMode: CameraXFlashMode) = throw error
        })
        val replies = mutableListOf<Any?>()
        handler.onMessage(listOf(CaptureUseCase(), CameraXFlashMode.ON)) { replies += it }
        error = IllegalStateException("x")
        handler.onMessage(listOf(CaptureUseCase(), CameraXFlashMode.ON)) { replies += it }
        // A CameraXError replies as its code, message and details; any other throwable replies
        // with its class name and then its toString.
        assertEquals(listOf("c", "m", "d"), replies[0])
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: x"), (replies[1] as List<*>).take(2))
    }

    @Test
    fun cameraPermissionsAreGrantedRequestedOnceAndDenied() {
        val dart = DartSide(activity.flutterEngine)
        val manager = SystemServicesManager(activity)
        camera.instances[5] = manager
        val channel = cx + "SystemServicesManager.requestCameraPermissions"
        // Without the permission, the first request asks only for CAMERA and does not reply until
        // a result arrives.
        val first = dart.send(channel, listOf(ref(5), false))
        assertFalse(first.replied)
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // A second request while the first is still open replies at once with a tagged error whose
        // first element is "CameraPermissionsRequestOngoing".
        val ongoing = dart.send(channel, listOf(ref(5), false)).value as List<*>
        assertEquals("CameraPermissionsRequestOngoing", ((ongoing[0] as Tagged).value as List<*>)[0])
        // Delivering a denied result (-1) to the manager's result registrar answers the first
        // request with "CameraAccessDenied" and clears the ongoing flag.
        manager.resultRegistrar().onRequestPermissionsResult(9796, intArrayOf(-1))
        assertEquals("CameraAccessDenied", (((first.value as List<*>)[0] as Tagged).value as List<*>)[0])
        assertFalse(manager.permissionRequester.ongoing)
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA)
        // Once the permission is granted, a request replies [null] right away without asking
        // again.
        assertEquals(listOf(null), dart.send(channel, listOf(ref(5), false)).value)
    }

    @Test
    fun flutterApiRepliesDecodeToResults() {
        val results = mutableListOf<Result<Unit>>()
        val camerax = PigeonCallbackDispatcher(3, { r: Result<Unit> -> results += r })
        val webview = PigeonCallbackDispatcher(0, { r: Result<Unit> -> results += r })
        // [null] decodes to success, a three-element list decodes to an error carrying its code
        // (CameraXError under selector 3, PigeonError under selector 0), and a null reply gives a
        // PigeonError with code "channel-error".
        camerax.reply(listOf(null))
        camerax.reply(listOf("c", "m", "d"))
        webview.reply(listOf("c", "m", null))
        webview.reply(null)
        assertTrue(results[0].isSuccess)
        assertEquals("c", (results[1].exceptionOrNull() as CameraXError).code)
        assertEquals("c", (results[2].exceptionOrNull() as PigeonError).code)
        assertEquals("channel-error", (results[3].exceptionOrNull() as PigeonError).code)
    }

    @Test
    fun captureWaitEndsWithTheResultOrTheTimeoutAndDropsItsListener() {
        val control = CapturePipeline.Control(MoreExecutors.directExecutor())
        val waiter = CapturePipeline.ResultWaiter(control, Executors.newSingleThreadScheduledExecutor())
        val transform = PigeonCallbackDispatcher(0, waiter)
        // apply starts a wait that registers a listener on control, and the first capture result
        // completes it.
        val caught = transform.apply(null)
        control.onCaptureResult("result")
        assertEquals("result", caught.get(1, TimeUnit.SECONDS))
        // The listener is removed once the wait finishes, so control holds no stale listeners.
        assertTrue(control.listeners.isEmpty())
        // With no capture result, the wait ends with null once the waiter's timeout passes, which
        // has to happen within the three seconds allowed here.
        assertNull(transform.apply(null).get(3, TimeUnit.SECONDS))
    }

    @Test
    fun completersSettleWhereTheReceiverExpects() {
        val source = SettableFuture.create<Any?>()
        // The dispatcher is the resolver given to getFuture, so setting source afterwards settles
        // the adapter's future with the same value.
        val future = CallbackToFutureAdapter.getFuture(PigeonCallbackDispatcher(1, source))
        source.set("v")
        assertEquals("v", future.get())
    }

    @Test
    fun deferredActionsReleaseTheLastCameraUpdateAndPropagate() {
        val store = app.camera.bridge2.CameraStore()
        val manager = app.camera.bridge2.CameraStore.StartManager()
        val (a, b) = app.camera.bridge2.RecordingState() to app.camera.bridge2.RecordingState()
        store.activeStates += listOf(a, b)
        store.startManager = manager
        // Running the action for one state leaves the manager unreported while another active
        // state remains.
        DeferredAction(1, store, a).run()
        assertFalse(manager.reported)
        // The action for the last active state reports to the start manager and then clears
        // store.startManager.
        DeferredAction(1, store, b).run()
        assertTrue(manager.reported)
        assertNull(store.startManager)

        var updated = false
        // Under selector 0, the action runs the ChannelReader's callback.
        DeferredAction(0, ChannelReader { updated = true }, androidx.camera.core.e_2()).run()
        assertTrue(updated)

        val control = app.camera.camera2.Camera2Control()
        // Under selector 5, the action completes the completer it was given with 1L.
        val future = CallbackToFutureAdapter.getFuture<Any?> { DeferredAction(5, control, it).run() }
        assertEquals(1L, future.get())
    }
}
