/*
 * Sends Pigeon messages through DartSide to the plugins MainActivity registers on its Flutter
 * engine. It checks the replies and also the messages the host sends back to Dart, then tests
 * PigeonMessageHandler directly. Most replies and host-to-Dart messages are posted to the main
 * looper, so tests idle it before reading them; one reply is polled instead. As with
 * MessageHandler, the first constructor argument picks a behaviour: error decoding, session steps,
 * future resolution, playback listener calls or copying a replay id.
 */
package app.pigeon

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.Message
import android.webkit.WebView
import androidx.camera.core.CameraControl
import androidx.camera.core.ImageProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.googlesignin.GoogleSignInPlugin
import app.videoplayer.VideoPlayerPlugin
import app.webview.WebViewClientProxyApi
import app.webview.WebViewPlugin
import camerax.CameraPlugin
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.pelrofen.easytalkai.DartSide
import com.pelrofen.easytalkai.DartSide.Tagged
import com.pelrofen.easytalkai.MainActivity
import io.flutter.plugins.camerax.DeviceOrientationManager
import io.sentry.Scope
import io.sentry.SentryOptions
import io.sentry.protocol.SentryId
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref
import app.webview.PigeonError
import androidx.camera.video.QualitySelector
import com.google.android.gms.auth.api.signin.internal.Storage
import androidx.media3.common.PlaybackParameters
import androidx.media3.exoplayer.analytics.AnalyticsListener

@RunWith(RobolectricTestRunner::class)
class PigeonMessageHandlerTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * dart.received collects every message the host sends to Dart, in order.
     */
    private val dart = DartSide(activity.flutterEngine!!)
    /**
     * Runs every task queued on the main looper. Replies and host-to-Dart messages posted there
     * stay pending until this is called.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * ByteBuffer.wrap makes a new buffer on each call, so every read of the plane starts at
     * position 0.
     */
    class Plane(private val bytes: ByteArray, private val row: Int, private val pixel: Int) : ImageProxy.PlaneProxy {
        override fun getRowStride() = row
        override fun getPixelStride() = pixel
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
    }

    @Test
    fun cameraCalls() {
        val camera = activity.flutterEngine!!.plugins.get(CameraPlugin::class.java) as CameraPlugin
        val cx = "dev.flutter.pigeon.camera_android_camerax."
        val control = CameraControl()
        camera.instances[1L] = control
        // Both zoom calls are sent before idling, so their replies are read only after idle().
        // 0.25 is stored on the control as a float, while 1.5 is refused with
        // IllegalArgumentException.
        val zoom = dart.send(cx + "CameraControl.setLinearZoom", listOf(Tagged(128, 1L), 0.25))
        val badZoom = dart.send(cx + "CameraControl.setLinearZoom", listOf(Tagged(128, 1L), 1.5))
        idle()
        assertEquals(listOf(null), zoom.value)
        assertEquals(0.25f, control.linearZoom)
        assertEquals("IllegalArgumentException", (badZoom.value as List<*>)[0])

        camera.instances[2L] = DeviceOrientationManager(DeviceOrientationManager.ProxyApi(camera.registrar))
        assertEquals(listOf(0L), dart.send(cx + "DeviceOrientationManager.getDefaultDisplayRotation", listOf(Tagged(128, 2L))).value)

        // This is a 2 by 2 image: the first plane holds four bytes with pixel stride 1, and the
        // other two have pixel stride 2, leaving one sample each. The NV21 result is 1, 2, 3, 4
        // from the first plane, then 6 from the third and 5 from the second, giving 1, 2, 3, 4, 6,
        // 5.
        val planes = arrayOf<ImageProxy.PlaneProxy>(Plane(byteArrayOf(1, 2, 3, 4), 2, 1), Plane(byteArrayOf(5, 0), 2, 2), Plane(byteArrayOf(6, 0), 2, 2))
        camera.instances[3L] = ImageProxy { planes }
        // getPlanes returns references to the planes, and these are sent back unchanged as the
        // last argument of getNv21Buffer.
        val planeRefs = (dart.send(cx + "ImageProxy.getPlanes", listOf(Tagged(128, 3L))).value as List<*>)[0]
        val nv21 = dart.send(cx + "ImageProxyUtils.getNv21Buffer", listOf(2L, 2L, planeRefs))
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 6, 5), (nv21.value as List<*>)[0] as ByteArray)

        // The selector is created under id 9 from a one-entry list, with null as the last
        // argument.
        assertEquals(listOf(null), dart.send(cx + "QualitySelector.fromOrderedList", listOf(9L, listOf(Tagged(131, 2)), null)).value)
        assertEquals(listOf("FHD"), (camera.instances[9L] as QualitySelector).qualities)

        // This reply is not delivered by idling the main looper, so the test polls every 10 ms for
        // at most 5 seconds.
        val adId = dart.send("dev.flutter.pigeon.easytalkai.DeviceInfoHostApi.getAdId", listOf(null))
        val until = System.currentTimeMillis() + 5000
        while (!adId.replied && System.currentTimeMillis() < until) Thread.sleep(10)
        assertEquals(listOf(""), adId.value)
    }

    /**
     * Disconnect fails with status while Storage.a(activity).b is null. Once an account is stored,
     * disconnect succeeds, sets that field back to null and leaves the delegate with no pending
     * operation.
     */
    @Test
    fun disconnectNeedsASignedInAccount() {
        val channel = "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.disconnect"
        assertEquals(listOf("status", "Failed to disconnect.", null), dart.send(channel, null).value)
        Storage.a(activity).b = GoogleSignInAccount("ana@example.com")
        assertEquals(listOf(null), dart.send(channel, null).value)
        assertEquals(null, Storage.a(activity).b)
        val delegate = (activity.flutterEngine!!.plugins.get(GoogleSignInPlugin::class.java) as GoogleSignInPlugin).delegate
        assertEquals(null, delegate.pendingOperation)
    }

    /**
     * Only one pick may be open at a time. The first pick starts the photo picker action and stays
     * unanswered, and a second pick sent meanwhile is refused with already_active.
     */
    @Test
    fun pickMediaOnePickAtATimeAnsweredByTheGallerysResult() {
        val channel = "dev.flutter.pigeon.image_picker_android.ImagePickerApi.pickMedia"
        val args = listOf(Tagged(131, listOf(Tagged(130, listOf(null, null, 100L)))), Tagged(129, listOf(true, true, 5L)))
        val pick = dart.send(channel, args)
        assertEquals(false, pick.replied)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(2347, started.requestCode)
        assertEquals("android.provider.action.PICK_IMAGES", started.intent.action)
        assertEquals(listOf("already_active", "Image picker is already active", null), dart.send(channel, args).value)
        // The gallery's result reaches the picker through MainActivity; the picked image, copied to the cache, answers the pick.
        val picked = File(activity.filesDir, "photo.png")
        // Writes a 4 by 4 PNG into the files directory; its file URI is the data the result intent
        // returns.
        picked.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        assertEquals(listOf(listOf(File(activity.cacheDir, "photo.png").path)), pick.value)
        // A cancelled result still answers, with an empty list, and the next pick can start a new
        // activity.
        val cancelled = dart.send(channel, args)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(listOf(listOf<String>()), cancelled.value)
        // Without the photo picker, the chooser is limited to images and videos.
        dart.send(channel, listOf(args[0], Tagged(129, listOf(true, false, 5L))))
        val content = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(listOf("video/*", "image/*"), content.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)?.toList())
        (activity.flutterEngine!!.plugins.get(U5.ImagePickerPlugin::class.java) as U5.ImagePickerPlugin).b = null
        assertEquals("no_activity", (dart.send(channel, args).value as List<*>)[0])
    }

    @Test
    fun billingDialogPrefsAndVolume() {
        val dialog = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.showAlternativeBillingOnlyInformationDialog"
        // Here the dialog call answers with a normal result value holding -1 and Service
        // disconnected., not an error reply. After a is cleared, the call becomes an UNAVAILABLE
        // error.
        assertEquals(listOf(Tagged(130, listOf(-1L, "Service disconnected."))), dart.send(dialog, null).value)
        (activity.flutterEngine!!.plugins.get(V5.InAppPurchasePlugin::class.java) as V5.InAppPurchasePlugin).a = null
        assertEquals("UNAVAILABLE", (dart.send(dialog, null).value as List<*>)[0])

        val prefs = "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesAsyncApi."
        // The same Tagged options go to both calls, and the double stored with setDouble comes
        // back from getAll in the map.
        assertEquals(listOf(null), dart.send(prefs + "setDouble", listOf("rate", 1.5, Tagged(130, listOf("p", false)))).value)
        assertEquals(listOf(mapOf("rate" to 1.5)), dart.send(prefs + "getAll", listOf(null, Tagged(130, listOf("p", false)))).value)

        val video = "dev.flutter.pigeon.video_player_android."
        // create answers with player id 0, and the .0 suffix routes setVolume to that player. The
        // 1.7 sent arrives as 1.0, so the volume is capped at 1.
        assertEquals(listOf(0L), dart.send(video + "AndroidVideoPlayerApi.create", listOf(Tagged(132, listOf(null, "https://example.org/a.mp4", null, null, mapOf<String, String>(), null)))).value)
        assertEquals(listOf(null), dart.send(video + "VideoPlayerInstanceApi.setVolume.0", listOf(1.7)).value)
        val plugin = activity.flutterEngine!!.plugins.get(VideoPlayerPlugin::class.java) as VideoPlayerPlugin
        assertEquals(1f, (plugin.players[0L]!!.exoPlayer as b1.K_2).volume)
    }

    /**
     * A client made from Dart under id 5 cannot be made twice: the repeated constructor fails with
     * IllegalArgumentException. When onFormResubmission fires, the host sends a newInstance for
     * each Message argument first, as ids 65536 and 65537. Only then does it send the event, which
     * refers to client 5, WebView 6 and those two ids.
     */
    @Test
    fun dartMadeClientSendsNewMessagesWithItsEvent() {
        val registrar = (activity.flutterEngine!!.plugins.get(WebViewPlugin::class.java) as WebViewPlugin).registrar
        val wv = "dev.flutter.pigeon.webview_flutter_android."
        assertEquals(listOf(null), dart.send(wv + "WebViewClient.pigeon_defaultConstructor", listOf(5L)).value)
        assertEquals("IllegalArgumentException", (dart.send(wv + "WebViewClient.pigeon_defaultConstructor", listOf(5L)).value as List<*>)[0])
        val webView = WebView(activity)
        registrar.instanceManager.addInstance(6L, webView)
        // This is the client object the constructor call registered, so its callbacks are reported
        // for instance 5.
        webView.webViewClient = registrar.instanceManager.getInstance<WebViewClientProxyApi.WebViewClientImpl>(5)!!
        shadowOf(webView).webViewClient.onFormResubmission(webView, Message(), Message())
        idle()
        assertEquals(listOf(
            wv + "AndroidMessage.pigeon_newInstance" to listOf(65536L),
            wv + "AndroidMessage.pigeon_newInstance" to listOf(65537L),
            wv + "WebViewClient.onFormResubmission" to listOf(Tagged(128, 5L), Tagged(128, 6L), Tagged(128, 65536L), Tagged(128, 65537L))),
            dart.received)
    }

    @Test
    fun newInstanceRepliesDecoded() {
        val results = mutableListOf<Result<Unit>>()
        val handler = PigeonMessageHandler(4, P5.i0_2 { results += it })
        handler.reply(listOf(null))
        handler.reply(listOf("code", "message", "details"))
        handler.reply("no listener")
        assertTrue(results[0].isSuccess)
        assertEquals("details", (results[1].exceptionOrNull() as CameraXError).details)
        assertEquals("channel-error", (results[2].exceptionOrNull() as CameraXError).code)
        PigeonMessageHandler(13, P5.d0_2 { results += it }).reply(listOf("c", "m", null))
        assertEquals("m", (results[3].exceptionOrNull() as PigeonError).message)
    }

    @Test
    fun libraryCallbacks() {
        val session = u.e0_2().apply { j = u.e0_2.a_2.OPENED; f = u.G0_2.b_2() }
        // closeIfOpen on a session in the OPENED state leaves session.repeating as the very object
        // held in f.
        PigeonMessageHandler(0, session).closeIfOpen()
        assertTrue(session.repeating === session.f)

        val config = u.G0_2.b_2().apply { surfaces += I.f1_2(1) }
        val processing = u.G0_2(session, config).apply { i = u.G0_2.a_2.SESSION_INITIALIZED; j = listOf("capture") }
        // apply moves the state from SESSION_INITIALIZED to ON_CAPTURE_SESSION_STARTED, issues the
        // queued capture list and sets j to null.
        PigeonMessageHandler(0, processing).apply(null)
        assertEquals(u.G0_2.a_2.ON_CAPTURE_SESSION_STARTED, processing.i)
        assertEquals(listOf("capture"), processing.issued)
        assertTrue(processing.a.started && processing.j == null)
        // With a second surface in the config and the state set back, the same call throws
        // IllegalArgumentException. runCatching captures it so its class name can be compared.
        config.surfaces += Any()
        processing.i = u.G0_2.a_2.SESSION_INITIALIZED
        assertEquals("IllegalArgumentException", runCatching { PigeonMessageHandler(0, processing).apply(null) }.exceptionOrNull()?.javaClass?.simpleName)

        val deferred = CompletableDeferred<Any?>()
        // As the CallbackToFutureAdapter resolver, kind 17 completes the future with the value the
        // deferred is completed with. With the pipeline, kind 0 resolves to null and leaves the
        // run count of pipeline.b.i at 1.
        val future = CallbackToFutureAdapter.getFuture(PigeonMessageHandler(17, deferred))
        deferred.complete("done")
        assertEquals("done", future.get())
        val pipeline = u.B_2.c_2()
        assertEquals(null, CallbackToFutureAdapter.getFuture(PigeonMessageHandler(0, pipeline)).get())
        assertEquals(1, pipeline.b.i.runs)

        val parameters = PlaybackParameters(2f, 1f)
        var seen: Any? = null
        // Kind 11 calls the passed listener's i0, and a null kind with PlaybackParameters calls
        // the AnalyticsListener's l. Both pass on the very same parameters object.
        PigeonMessageHandler(11, b1.l0_2(parameters)).invoke(object : U0.z_2 {
            override fun o(value: W0.c_2) {}
            override fun i0(p: PlaybackParameters) { seen = p }
        })
        assertTrue(seen === parameters)
        seen = null
        PigeonMessageHandler(null, parameters).invoke(object : AnalyticsListener { override fun l(p: PlaybackParameters) { seen = p } })
        assertTrue(seen === parameters)

        val scope = Scope(SentryOptions())
        scope.replayId = SentryId()
        val ref = Ref.ObjectRef<Any?>()
        // run copies the scope's replay id into the ObjectRef's element.
        PigeonMessageHandler(0, ref).run(scope)
        assertEquals(scope.replayId, ref.element)
    }
}
