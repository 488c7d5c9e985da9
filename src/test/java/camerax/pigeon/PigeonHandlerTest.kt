/*
 * Drives the camera plugin and other pigeon host APIs of a real MainActivity under Robolectric
 * through a fake Dart side, and calls several PigeonHandler branches directly. Replies can come
 * after background work, so the await helper alternates idling the main looper with short sleeps
 * until the reply lands. The picture test follows the order the camera needs: get the provider,
 * list and filter camera infos, build use cases, bind them, drive zoom and flash, obtain camera
 * permission and take a photo, then unbind, after which capture fails.
 */
package camerax.pigeon

import android.os.Looper
import app.adid.AdIdStore
import android.Manifest
import app.pigeon.CameraXError
import camerax.CameraPlugin
import com.google.common.util.concurrent.SettableFuture
import com.pelrofen.easytalkai.DartSide
import com.pelrofen.easytalkai.DartSide.Tagged
import com.pelrofen.easytalkai.MainActivity
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import io.flutter.plugin.common.BasicMessageChannel
import androidx.camera.core.ZoomState

@RunWith(RobolectricTestRunner::class)
class PigeonHandlerTest {
    /**
     * The activity is built once per test instance, so camera is the plugin its own engine
     * registered.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val camera = activity.flutterEngine.plugins.get(CameraPlugin::class.java) as CameraPlugin
    private val cx = "dev.flutter.pigeon.camera_android_camerax."

    /**
     * Polls at most 500 times with a 10 ms sleep between rounds, so a reply that never comes fails
     * with AssertionError after about 5 seconds of sleep plus idle time.
     */
    private fun await(reply: DartSide.Reply): Any? {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            // Checked after each idle because the reply may be posted to the main looper.
            if (reply.replied) return reply.value
            Thread.sleep(10)
        }
        throw AssertionError("no reply")
    }

    @Test
    fun deviceInfoIsFetchedThenCached() {
        val dart = DartSide(activity.flutterEngine)
        val channel = "dev.flutter.pigeon.easytalkai.DeviceInfoHostApi.getDeviceInfo"
        val first = await(dart.send(channel, null)) as List<*>
        val info = (first[0] as Tagged).value as List<*>
        assertEquals("", info[4])
        // The second call is read straight after send, without the await loop, so the cached
        // answer must already be there.
        assertEquals(first, dart.send(channel, null).value)
    }

    @Test
    fun theDartSideGoesFromGetInstanceToAPicture() {
        val dart = DartSide(activity.flutterEngine)
        fun ref(id: Long) = Tagged(128, id)
        fun call(api: String, vararg args: Any?) = await(dart.send(cx + api, listOf(*args))) as List<*>
        // The first reply element is passed back as the provider in later calls.
        val provider = call("ProcessCameraProvider.getInstance")[0]
        val infos = call("ProcessCameraProvider.getAvailableCameraInfos", provider)
        assertEquals(listOf(listOf(ref(65537))), infos)
        // Asking again returns an equal list, so the camera info keeps its identifier.
        assertEquals(infos, call("ProcessCameraProvider.getAvailableCameraInfos", provider))
        // Camera2CameraInfo.from registers its result at identifier 1, chosen by Dart, and the
        // reply is void.
        assertEquals(listOf(null), call("Camera2CameraInfo.from", 1L, ref(65537)))
        assertEquals(listOf("0"), call("Camera2CameraInfo.getCameraId", ref(1)))
        // Registers the sensor orientation key at identifier 2; reading it for the camera at 1
        // gives 90.
        call("CameraCharacteristics.sensorOrientation", 2L)
        assertEquals(listOf(90), call("Camera2CameraInfo.getCameraCharacteristic", ref(1), ref(2)))
        // Two selectors, built with 1 and with 0; filter shows that selector 3 keeps the listed
        // camera.
        call("CameraSelector.pigeon_defaultConstructor", 3L, 1L)
        call("CameraSelector.pigeon_defaultConstructor", 4L, 0L)
        assertEquals(infos, call("CameraSelector.filter", ref(3), infos[0]))
        call("ImageCapture.pigeon_defaultConstructor", 5L, null, 0L, Tagged(129, 0L))
        call("Preview.pigeon_defaultConstructor", 6L, null, 0L)
        // Binding with selector 4 fails, and the error reply's first element names
        // IllegalArgumentException, while selector 3 binds and returns a new camera.
        assertEquals("IllegalArgumentException", call("ProcessCameraProvider.bindToLifecycle", provider, ref(4), listOf(ref(5), ref(6)))[0])
        assertEquals(listOf(ref(65538)), call("ProcessCameraProvider.bindToLifecycle", provider, ref(3), listOf(ref(5), ref(6))))
        call("Camera.cameraControl", ref(65538), 7L)
        // Linear zoom accepts 0.5 and rejects 1.5, which lies outside CameraX's 0 to 1 range.
        assertEquals(listOf(null), call("CameraControl.setLinearZoom", ref(7), 0.5))
        assertEquals("IllegalArgumentException", call("CameraControl.setLinearZoom", ref(7), 1.5)[0])
        // getZoomState answers a Tagged identifier; the plugin's instances map turns it back into
        // the wrapper, whose live data reports a ratio of 1.6 after the 0.5 zoom.
        val zoom = camera.instances[(call("CameraInfo.getZoomState", ref(65537))[0] as Tagged).value as Long] as app.pigeon.LiveDataProxyApi.LiveDataWrapper
        assertEquals(1.6f, (zoom.liveData!!.value as ZoomState).zoomRatio, 1e-4f)
        assertEquals(listOf(null), call("ImageCapture.setFlashMode", ref(5), Tagged(129, 1L)))
        // The host sent Dart exactly four messages, one for each of these APIs in this order.
        assertEquals(listOf("ProcessCameraProvider", "CameraInfo", "Camera", "LiveData"), dart.received.map { it.first.substringAfter(cx).substringBefore('.') })

        call("SystemServicesManager.pigeon_defaultConstructor", 8L)
        // The temp path lies in the activity's cache dir and starts with the given prefix.
        assertTrue((call("SystemServicesManager.getTempFilePath", ref(8), "pre", ".jpg")[0] as String).startsWith(activity.cacheDir.path + "/pre"))
        val permission = dart.send(cx + "SystemServicesManager.requestCameraPermissions", listOf(ref(8), false))
        // The permission request stays unanswered until a permission result arrives.
        assertFalse(permission.replied)
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA)
        // Granting the permission and delivering the result for request code 9796 completes the
        // pending reply with a list holding one null.
        activity.onRequestPermissionsResult(9796, arrayOf(Manifest.permission.CAMERA), intArrayOf(0))
        assertEquals(listOf(null), permission.value)
        val picture = File(call("ImageCapture.takePicture", ref(5), ref(8))[0] as String)
        // The saved file must hold exactly these four bytes.
        assertArrayEquals(byteArrayOf(-1, -40, -1, -39), picture.readBytes())
        assertEquals(listOf(null), call("ProcessCameraProvider.unbindAll", provider))
        // After unbindAll, the same ImageCapture can no longer take a picture and the reply names
        // IllegalStateException.
        assertEquals("IllegalStateException", call("ImageCapture.takePicture", ref(5), ref(8))[0])
    }

    @Test
    fun userIdIsSetOrClearedFromTheStart() {
        // Binds the measurement service so the user properties written by setUserId can be read
        // from it.
        val service = com.google.android.gms.measurement.AppMeasurementService.bind(activity)
        val dart = DartSide(activity.flutterEngine)
        val channel = "dev.flutter.pigeon.firebase_analytics_platform_interface.FirebaseAnalyticsHostApi.setUserId"
        assertEquals(listOf(null), await(dart.send(channel, listOf("u1"))))
        // The property is polled through waitFor rather than read once.
        app.plugin.tasks.waitFor { service.userProperties["_id"]?.value == "u1" }
        // A null id must also be answered with a list holding one null.
        assertEquals(listOf(null), await(dart.send(channel, listOf(null))))
    }

    @Test
    fun flutterApiReplyIsDecoded() {
        val results = ArrayList<Result<Unit>>()
        // Branch 0 decodes replies: a one-element null list is success, a three-element list
        // becomes a CameraXError with those fields, and null becomes channel-error.
        val handler = PigeonHandler(0, { r: Result<Unit> -> results.add(r) })
        handler.reply(listOf(null))
        handler.reply(listOf("c", "m", "d"))
        handler.reply(null)
        assertTrue(results[0].isSuccess)
        assertEquals("d", (results[1].exceptionOrNull() as CameraXError).details)
        assertEquals("channel-error", (results[2].exceptionOrNull() as CameraXError).code)
    }

    @Test
    fun otherHostBranchesReplyValueOrTriple() {
        val replies = ArrayList<Any?>()
        // Branch 9, with a holder of null, answers a null message with an error reply naming
        // IllegalStateException.
        PigeonHandler(9, services.ServiceHolder(null)).onMessage(null, BasicMessageChannel.Reply<Any?> { replies.add(it) })
        // Branch 12 places the first argument as a file under a directory named by the second,
        // giving filesDir/b/a.
        PigeonHandler(12, files.FileStore(activity.filesDir)).onMessage(listOf("a", "b"), BasicMessageChannel.Reply<Any?> { replies.add(it) })
        assertEquals("IllegalStateException", (replies[0] as List<*>)[0])
        assertEquals(listOf(activity.filesDir.path + "/b/a"), replies[1])
    }

    @Test
    fun libraryCallbacksReachTheirTarget() {
        val images = ArrayList<Any>()
        val image = AutoCloseable {}
        // The supplied lambda returns the image, and branch 0 passes it to the listener given to
        // CacheManager.
        PigeonHandler(0, zsl.CacheManager { images.add(it) }).onImageAvailable { image }
        assertEquals(listOf(image), images)
        val future = SettableFuture.create<Any?>()
        var completed = false
        // The callback has run by the time the future is set.
        PigeonHandler(0, future).describeVoidFuture { completed = true; true }
        future.set(null)
        assertTrue(completed)
        val event = playback.PlaybackEvent()
        // Invoking with the event adds the value 5 carried by CaptureResult to event.values.
        PigeonHandler(object : playback.PlaybackEvent.PlaybackListener {}, media.CaptureResult(5)).invoke(event)
        assertEquals(listOf<Any>(5), event.values)
        val pool = extractor.ScopePool()
        // The surface id 7 is recorded in the pool's outputs.
        PigeonHandler(0, pool).onSurfaceUpdate(7L, null)
        assertEquals(listOf<Any>(7L), pool.outputs)
        var limited = false
        // Calling onComplete on branch 7 with a fresh task reaches the rate-limit listener.
        PigeonHandler(7, sync.RateLimiter.OnRateLimitListener { limited = true }).onComplete(com.google.android.gms.tasks.TaskCompletionSource<Any?>().task)
        assertTrue(limited)
    }
}
