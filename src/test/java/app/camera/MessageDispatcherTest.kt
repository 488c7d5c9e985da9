/*
 * Exercises MessageDispatcher and several host channels through a real MainActivity engine under
 * Robolectric. DartSide sends encoded messages on pigeon channel names and returns a Reply. A
 * successful reply is a list holding the result, and a failure puts the exception's class name
 * first. The first two tests register objects in an instance manager, then call host APIs by
 * channel name and check the Android objects they change. The remaining tests build
 * MessageDispatcher with a kind number and a target and drive it as whichever library callback
 * that pairing implements.
 */
package app.camera

import android.graphics.Bitmap
import android.net.http.SslCertificate
import android.util.Range
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.camera.bridge.FocusAction
import app.camera.bridge2.FrameFetcher
import app.camera.bridge2.MessageDispatcher
import app.pigeon.CameraXError
import app.pigeon.PigeonAspectRatio
import app.pigeon.RecorderProxyApi
import app.playback.PlayerListener
import app.webview.PigeonError
import app.webview.WebViewClientProxyApi
import app.webview.WebViewPlugin
import backends.BackendContext
import camerax.CameraPlugin
import camerax.MeteringMode
import com.pelrofen.easytalkai.DartSide
import com.pelrofen.easytalkai.DartSide.Tagged
import com.pelrofen.easytalkai.MainActivity
import imagepicker.PickerDelegate
import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import priority.PriorityCodes
import scheduling.WorkRestorer
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.MeteringPoint
import androidx.media3.common.Player

@RunWith(RobolectricTestRunner::class)
class MessageDispatcherTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Error replies carry the exception's simple class name at index 0; this pulls it out for
     * comparison.
     */
    private fun first(reply: DartSide.Reply) = (reply.value as List<*>)[0]

    @Test
    fun cameraHostCallsFromTheStart() {
        val camera = activity.flutterEngine.plugins.get(CameraPlugin::class.java) as CameraPlugin
        val dart = DartSide(activity.flutterEngine)
        val cx = "dev.flutter.pigeon.camera_android_camerax."
        // Looks up whatever the camera registrar's instance manager stored under an identifier, so
        // constructors called over the channel can be inspected.
        val made = { id: Long -> camera.registrar.instanceManager.getInstance<Any>(id) }
        // Enums travel as Tagged(type, ordinal), and the leading 20L is the identifier the new
        // instance is stored under.
        assertEquals(listOf(null), dart.send(cx + "AspectRatioStrategy.pigeon_defaultConstructor",
            listOf(20L, Tagged(132, PigeonAspectRatio.RATIO4TO3.ordinal), Tagged(133, 0))).value)
        assertEquals(listOf(0, 1), (made(20L) as AspectRatioStrategy).let { listOf(it.a, it.b) })
        // 15..30 becomes an android.util.Range. Reversed bounds raise IllegalArgumentException,
        // which comes back as a reply, not a thrown error.
        assertEquals(listOf(null), dart.send(cx + "CameraIntegerRange.pigeon_defaultConstructor", listOf(21L, 15L, 30L)).value)
        assertEquals(Range(15, 30), made(21L))
        assertEquals("IllegalArgumentException", first(dart.send(cx + "CameraIntegerRange.pigeon_defaultConstructor", listOf(22L, 30L, 15L))))
        // Tagged(128, id) refers to an instance that is already registered. The metering point is
        // placed under 30 first so the builder can resolve it, and the AE mode turns into flags
        // value 2.
        camera.instances[30L] = MeteringPoint()
        dart.send(cx + "FocusMeteringActionBuilder.pigeon_defaultConstructor", listOf(23L, Tagged(128, 30L), Tagged(134, MeteringMode.AE.ordinal)))
        assertEquals(listOf(camera.instances[30L], 2), (made(23L) as FocusAction.Builder).let { listOf(it.point, it.flags) })
        // withAudioEnabled answers with a reference to the same PendingRecording. It also sets
        // both the audio and the initial-mute flags when passed true.
        val recording = RecorderProxyApi.PendingRecording(app.recording.VideoRecorder(app.recording.RecordingSpec(null), null, null), "video.mp4")
        camera.instances[31L] = recording
        val withAudio = first(dart.send(cx + "PendingRecording.withAudioEnabled", listOf(Tagged(128, 31L), true))) as Tagged
        assertSame(recording, camera.instances[withAudio.value as Long])
        assertTrue(recording.audioEnabled && recording.initialMuted)
    }

    @Test
    fun pathPreferencesAndWebViewHostCallsFromTheStart() {
        val dart = DartSide(activity.flutterEngine)
        // The temporary path is the activity's cache directory.
        assertEquals(listOf(activity.cacheDir.path), dart.send("dev.flutter.pigeon.path_provider_android.PathProviderApi.getTemporaryPath", null).value)
        val setInt = "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setInt"
        // setInt stores the value as a long in the default preferences file, packageName +
        // "_preferences". A null value fails with NullPointerException, returned as the reply.
        assertEquals(listOf(true), dart.send(setInt, listOf("count", 5L)).value)
        assertEquals(5L, activity.getSharedPreferences(activity.packageName + "_preferences", 0).getLong("count", 0))
        assertEquals("NullPointerException", first(dart.send(setInt, listOf("count", null))))

        val registrar = (activity.flutterEngine.plugins.get(WebViewPlugin::class.java) as WebViewPlugin).registrar
        // WebView channels use the registrar's own codec, so objects added to its instance manager
        // can be passed directly as arguments.
        val web = DartSide(activity.flutterEngine, registrar.codec)
        val wv = "dev.flutter.pigeon.webview_flutter_android."
        val webView = WebView(activity)
        val cookies = CookieManager.getInstance()
        val dName = SslCertificate("CN=a, O=Example Org", "CN=b", "20250101", "20300101").issuedTo
        val client = WebViewClientProxyApi.WebViewClientImpl(WebViewClientProxyApi(registrar))
        val plain = WebViewClient()
        // Registers the five objects under identifiers 1 to 5, in list order.
        listOf(webView, cookies, dName, client, plain).forEachIndexed { i, it -> registrar.instanceManager.addInstance(i + 1L, it) }
        assertEquals(listOf(null), web.send(wv + "CookieManager.setAcceptThirdPartyCookies", listOf(cookies, webView, true)).value)
        // getOName returns the O component of the issuedTo name, "Example Org".
        assertEquals(listOf("Example Org"), web.send(wv + "SslCertificateDName.getOName", listOf(dName)).value)
        // A null encoding is accepted, and the shadow WebView records the data that was loaded.
        assertEquals(listOf(null), web.send(wv + "WebView.loadData", listOf(webView, "<b>hi</b>", "text/html", null)).value)
        assertEquals("<b>hi</b>", shadowOf(webView).lastLoadData.data)
        // Only the plugin's own client implementation accepts the synchronous override value. A
        // plain WebViewClient is refused with IllegalStateException.
        val override = wv + "WebViewClient.setSynchronousReturnValueForShouldOverrideUrlLoading"
        assertEquals(listOf(null), web.send(override, listOf(client, true)).value)
        assertTrue(client.overrideUrlLoading)
        assertEquals("IllegalStateException", first(web.send(override, listOf(plain, true))))
    }

    @Test
    fun flutterApiRepliesAreDecoded() {
        // Kinds 5 and 6 each get three replies, so results 0-2 belong to kind 5 and 3-5 to kind 6.
        // A one-element null list succeeds, and a three-element list fails with that code, as
        // CameraXError for kind 5 and PigeonError for kind 6. A null reply fails with
        // "channel-error".
        val results = ArrayList<Result<Unit>>()
        for (kind in listOf(5, 6)) {
            val dispatcher = MessageDispatcher(kind, { r: Result<Unit> -> results += r })
            dispatcher.reply(listOf(null))
            dispatcher.reply(listOf("bad", "no instance", null))
            dispatcher.reply(null)
        }
        assertTrue(results[0].isSuccess && results[3].isSuccess)
        assertEquals("bad", (results[1].exceptionOrNull() as CameraXError).code)
        assertEquals("bad", (results[4].exceptionOrNull() as PigeonError).code)
        assertEquals(listOf("channel-error", "channel-error"), listOf(results[2], results[5]).map { (it.exceptionOrNull() as P5.H_2).a })
    }

    @Test
    fun libraryCallbacksRunTheirJobs() {
        // Kind 0 with a FrameFetcher completes the future with the fetched value. An exception
        // thrown by the fetcher surfaces as the cause of the ExecutionException from get().
        assertEquals("frame", CallbackToFutureAdapter.getFuture(MessageDispatcher(0, FrameFetcher { "frame" })).get())
        val failed = CallbackToFutureAdapter.getFuture(MessageDispatcher(0, FrameFetcher { throw IllegalStateException("closed") }))
        assertEquals("closed", runCatching { failed.get() }.exceptionOrNull().let { (it as ExecutionException).cause!!.message })
        // Kind 1 only parks the completer in the AtomicReference. The future stays open until the
        // test sets a value through it.
        val buffer = AtomicReference<CallbackToFutureAdapter.Completer<Any?>>()
        val input = CallbackToFutureAdapter.getFuture(MessageDispatcher(1, buffer))
        buffer.get().set("buffer")
        assertEquals("buffer", input.get())

        // Invoking with a listener delivers the player to onChanged exactly once.
        val player = b1.K_2()
        val seen = ArrayList<Any>()
        MessageDispatcher(0, player).invoke(object : PlayerListener {
            override fun onChanged(p: Player) { seen += p }
        })
        assertEquals(listOf(player), seen)

        // Every context returned by the supplier is scheduled once, each paired with the number 1,
        // in supplier order.
        val contexts = listOf(BackendContext("cct", null, PriorityCodes.Priority.DEFAULT), BackendContext("fll", null, PriorityCodes.Priority.DEFAULT))
        val scheduled = ArrayList<Pair<BackendContext, Int>>()
        MessageDispatcher(0, WorkRestorer({ contexts }, { c, n -> scheduled += c to n })).execute()
        assertEquals(contexts.map { it to 1 }, scheduled)
    }

    @Test
    fun pickedImageIsResizedToItsOptions() {
        // A 40x20 PNG picked with options (10.0, null, 80.0). The resized copy is written as
        // "scaled_" plus the original name in the cache directory, and the original file is
        // deleted.
        val original = File(activity.cacheDir, "picked.png")
        original.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val finished = ArrayList<String?>()
        val delegate = PickerDelegate()
        delegate.pendingCall = PickerDelegate.PendingCall(PickerDelegate.ImageOptions(10.0, null, 80.0), { finished += it })
        MessageDispatcher(0, delegate).onPathReady(original.path)
        assertEquals(File(activity.cacheDir, "scaled_picked.png").path, finished.single())
        assertFalse(original.exists())
        // With null options the path is passed to the callback unchanged, even though no file
        // exists there.
        delegate.pendingCall = PickerDelegate.PendingCall(null, { finished += it })
        MessageDispatcher(0, delegate).onPathReady("/picked.jpg")
        assertEquals("/picked.jpg", finished.last())
    }
}
