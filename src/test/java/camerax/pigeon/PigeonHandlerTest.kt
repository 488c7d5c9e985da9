package camerax.pigeon

import android.os.Looper
import app.adid.AdIdStore
import app.camera.core.CaptureUseCase
import app.pigeon.CameraXError
import app.pigeon.SystemServicesManager
import camerax.CameraPlugin
import com.google.common.util.concurrent.SettableFuture
import com.pelrofen.easytalkai.DartSide
import com.pelrofen.easytalkai.DartSide.Tagged
import com.pelrofen.easytalkai.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PigeonHandlerTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val camera = activity.flutterEngine.plugins.get(CameraPlugin::class.java) as CameraPlugin
    private val cx = "dev.flutter.pigeon.camera_android_camerax."

    private fun await(reply: DartSide.Reply): Any? {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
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
        assertEquals(first, dart.send(channel, null).value)
    }

    @Test
    fun cameraHostCallsAnswerValueOrTriple() {
        val dart = DartSide(activity.flutterEngine)
        camera.instances[1] = CaptureUseCase()
        camera.instances[2] = SystemServicesManager(activity)
        camera.instances[3] = app.camera.lifecycle.CameraProvider()
        camera.instances[4] = androidx.camera.core.CameraSelector(1)
        val path = (dart.send(cx + "SystemServicesManager.getTempFilePath", listOf(Tagged(128, 2L), "pre", ".jpg")).value as List<*>)[0] as String
        assertTrue(path.startsWith(activity.cacheDir.path + "/pre"))
        val bound = dart.send(cx + "ProcessCameraProvider.bindToLifecycle", listOf(Tagged(128, 3L), Tagged(128, 4L), listOf<Any>())).value as List<*>
        assertEquals("IllegalArgumentException", bound[0])
        val taken = await(dart.send(cx + "ImageCapture.takePicture", listOf(Tagged(128, 1L), Tagged(128, 2L)))) as List<*>
        assertEquals("IllegalStateException", taken[0])
    }

    @Test
    fun userIdIsSetOrClearedFromTheStart() {
        val service = com.google.android.gms.measurement.AppMeasurementService.bind(activity)
        val dart = DartSide(activity.flutterEngine)
        val channel = "dev.flutter.pigeon.firebase_analytics_platform_interface.FirebaseAnalyticsHostApi.setUserId"
        assertEquals(listOf(null), await(dart.send(channel, listOf("u1"))))
        app.plugin.tasks.waitFor { service.userProperties["_id"]?.value == "u1" }
        assertEquals(listOf(null), await(dart.send(channel, listOf(null))))
    }

    @Test
    fun flutterApiReplyIsDecoded() {
        val results = ArrayList<Result<Unit>>()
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
        PigeonHandler(9, services.ServiceHolder(null)).onMessage(null, K5.a_2 { replies.add(it) })
        PigeonHandler(12, files.FileStore(activity.filesDir)).onMessage(listOf("a", "b"), K5.a_2 { replies.add(it) })
        assertEquals("IllegalStateException", (replies[0] as List<*>)[0])
        assertEquals(listOf(activity.filesDir.path + "/b/a"), replies[1])
    }

    @Test
    fun libraryCallbacksReachTheirTarget() {
        val images = ArrayList<Any>()
        val image = AutoCloseable {}
        PigeonHandler(0, zsl.CacheManager { images.add(it) }).onImageAvailable { image }
        assertEquals(listOf(image), images)
        val future = SettableFuture.create<Any?>()
        var completed = false
        PigeonHandler(0, future).describeVoidFuture { completed = true; true }
        future.set(null)
        assertTrue(completed)
        val event = playback.PlaybackEvent()
        PigeonHandler(object : playback.PlaybackEvent.PlaybackListener {}, media.CaptureResult(5)).invoke(event)
        assertEquals(listOf<Any>(5), event.values)
        val pool = extractor.ScopePool()
        PigeonHandler(0, pool).onSurfaceUpdate(7L, null)
        assertEquals(listOf<Any>(7L), pool.outputs)
        var limited = false
        PigeonHandler(7, sync.RateLimiter.OnRateLimitListener { limited = true }).onComplete(com.google.android.gms.tasks.TaskCompletionSource<Any?>().task)
        assertTrue(limited)
    }
}
