/*
 * Drives many plugin host channels through a real MainActivity engine, then checks
 * PigeonMessageHandler both as a decoder of Dart replies and as various library callbacks. Each
 * test gets a fresh activity and DartSide. Some replies arrive asynchronously, so the tests idle
 * the main looper inside waitFor until they land. Errors come back as lists headed by a code or an
 * exception class name. The instances, preferences and players a call touches are inspected
 * directly afterwards.
 */
package app.camera

import android.accounts.Account
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.os.Looper
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import app.camera.bridge2.CameraStore
import app.camera.bridge2.PigeonMessageHandler
import app.camera.bridge2.RecordingState
import app.camera.lifecycle.CameraProvider
import app.common.DeviceIdProvider
import app.dispatch.DeferredAction
import app.googlesignin.GoogleSignInPlugin
import app.plugin.tasks.waitFor
import app.videoplayer.VideoPlayer
import camerax.CameraPlugin
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.measurement.AppMeasurementService
import com.pelrofen.easytalkai.DartSide
import com.pelrofen.easytalkai.DartSide.Tagged
import com.pelrofen.easytalkai.MainActivity
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController
import com.google.android.gms.auth.api.signin.internal.Storage

@RunWith(RobolectricTestRunner::class)
class PigeonMessageHandlerTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = DartSide(activity.flutterEngine)

    @Test
    fun cameraDeviceIdAndPreferencesCallsFromTheStart() {
        val camera = activity.flutterEngine.plugins.get(CameraPlugin::class.java) as CameraPlugin
        val cx = "dev.flutter.pigeon.camera_android_camerax."
        // sensorOrientation stores the CameraCharacteristics key object itself under identifier 9.
        assertEquals(listOf(null), dart.send(cx + "CameraCharacteristics.sensorOrientation", listOf(9L)).value)
        assertSame(CameraCharacteristics.SENSOR_ORIENTATION, camera.instances[9L])
        camera.instances[10L] = CameraProvider()
        assertEquals(listOf(null), dart.send(cx + "ProcessCameraProvider.unbindAll", listOf(Tagged(128, 10L))).value)
        // The device id reply must equal what DeviceIdProvider returns directly.
        val id = dart.send("dev.flutter.pigeon.easytalkai.DeviceInfoHostApi.getDeviceId", null).value
        assertEquals(listOf(DeviceIdProvider.getDeviceId()), id)
        val prefs = "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesAsyncApi."
        // Both calls share the same options. getAll with the allow-list ["a"] returns only "a",
        // even though "b" was stored as well.
        val options = Tagged(130, listOf(null, false))
        dart.send(prefs + "setBool", listOf("a", true, options))
        dart.send(prefs + "setBool", listOf("b", false, options))
        assertEquals(listOf(mapOf("a" to true)), dart.send(prefs + "getAll", listOf(listOf("a"), options)).value)
    }

    @Test
    fun analyticsResetFromTheStart() {
        // userProperties is accessed under the service's lock. The reset reply arrives later, so
        // the main looper is idled until it has replied, and then again until the properties have
        // been cleared.
        val service = AppMeasurementService.bind(activity)
        synchronized(service) { service.userProperties["x"] = null }
        val reply = dart.send("dev.flutter.pigeon.firebase_analytics_platform_interface.FirebaseAnalyticsHostApi.resetAnalyticsData", null)
        waitFor { shadowOf(Looper.getMainLooper()).idle(); reply.replied }
        assertEquals(listOf(null), reply.value)
        waitFor { shadowOf(Looper.getMainLooper()).idle(); synchronized(service) { service.userProperties.isEmpty() } }
    }

    @Test
    fun silentSignInReusesOnlyASavedSignInThatHasNotNearlyExpired() {
        // With nothing saved, silent sign-in needs interaction. A saved sign-in 200 seconds from
        // expiry is also refused, while one pushed an hour further out is returned with the email
        // second. Saved options naming a different account make it refused again.
        val delegate = (activity.flutterEngine.plugins.get(GoogleSignInPlugin::class.java) as GoogleSignInPlugin).delegate
        val storage = Storage.a(activity)
        val signIn = { dart.send("dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.signInSilently", null).value as List<*> }
        assertEquals("sign_in_required", signIn()[0])
        storage.c = delegate.signInClient.e as GoogleSignInOptions
        storage.b = GoogleSignInAccount("a@example.org").apply { v = System.currentTimeMillis() / 1000 + 200 }
        assertEquals("sign_in_required", signIn()[0])
        storage.b.v += 3600
        assertEquals(listOf(listOf(null, "a@example.org", null, null, null, null)), signIn())
        storage.c = GoogleSignInOptions(3, ArrayList(), Account("b@example.org", "com.google"), false, false, false, null, null, HashMap(), null)
        assertEquals("sign_in_required", signIn()[0])
    }

    @Test
    fun urlLaunchesAndItsErrors() {
        // Headers travel in a bundle under "com.android.browser.headers", and the started intent
        // has flag bit 1024 set. Once Robolectric stops resolving activities the launch answers
        // false. With that plugin field cleared, it fails with NO_ACTIVITY.
        val launch = { url: String -> dart.send("dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.launchUrl", listOf(url, mapOf("k" to "v"), true)).value }
        assertEquals(listOf(true), launch("https://example.org/"))
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(listOf("https://example.org/", "v", 1024), listOf(intent.dataString, intent.getBundleExtra("com.android.browser.headers")!!.getString("k"), intent.flags and 1024))
        shadowOf(activity.application).checkActivities(true)
        assertEquals(listOf(false), launch("https://example.org/"))
        (activity.flutterEngine.plugins.get(Y5.UrlLauncherPlugin::class.java) as Y5.UrlLauncherPlugin).d = null
        assertEquals(listOf("NO_ACTIVITY", "Launching a URL requires a foreground activity.", null), launch("https://example.org/"))
    }

    @Test
    fun purchasesQueryAnswersUnpaidAndItsErrors() {
        // Product type Tagged(129, 0) on a client that never connected returns a -1 "Service
        // disconnected." result with an empty purchase list. A null type fails with "Unknown
        // product type", and with that plugin field cleared the call fails with UNAVAILABLE.
        val query = { type: Any? -> dart.send("dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.queryPurchasesAsync", listOf(type)).value as List<*> }
        assertEquals(listOf(listOf(Tagged(130, listOf(-1L, "Service disconnected.")), listOf<Any>())), query(Tagged(129, 0L)))
        assertEquals(listOf("error", "Unknown product type"), query(null).take(2))
        (activity.flutterEngine.plugins.get(V5.InAppPurchasePlugin::class.java) as V5.InAppPurchasePlugin).a = null
        assertEquals("UNAVAILABLE", query(Tagged(129, 0L))[0])
    }

    @Test
    fun webViewCallsFromTheStart() {
        val registrar = (activity.flutterEngine.plugins.get(app.webview.WebViewPlugin::class.java) as app.webview.WebViewPlugin).registrar
        val web = DartSide(activity.flutterEngine, registrar.codec)
        // The channel is added first so that removeJavaScriptChannel has something to remove. The
        // auth handler records cancel() in a flag.
        val webView = WebView(activity).apply { addJavascriptInterface(Any(), "channel") }
        var cancelled = false
        val auth = object : HttpAuthHandler() { override fun cancel() { cancelled = true } }
        registrar.instanceManager.addInstance(1L, webView)
        registrar.instanceManager.addInstance(2L, webView.settings)
        registrar.instanceManager.addInstance(3L, auth)
        val wv = "dev.flutter.pigeon.webview_flutter_android."
        assertEquals(listOf(null), web.send(wv + "HttpAuthHandler.cancel", listOf(auth)).value)
        assertTrue(cancelled)
        assertEquals(listOf(webView.settings.userAgentString), web.send(wv + "WebSettings.getUserAgentString", listOf(webView.settings)).value)
        assertEquals(listOf(null), web.send(wv + "WebView.removeJavaScriptChannel", listOf(webView, "channel")).value)
        assertEquals(null, shadowOf(webView).getJavascriptInterface("channel"))
    }

    @Test
    fun flutterApiRepliesAreDecodedIntoTheirCallbacks() {
        // Kinds 3, 4 and 6 each decode a success, a three-element error and a non-list reply, in
        // that order. The non-list case yields "channel-error" with a message naming the channel
        // tied to that kind.
        val results = ArrayList<Result<Unit>>()
        for (kind in listOf(3, 4, 6)) {
            val target: Any = when (kind) { 3 -> P5.N2_2 { results += it }; 4 -> P5.j0_2 { results += it }; else -> P5.g0_2 { results += it } }
            listOf(listOf(null), listOf("code", "message", "details"), "none").forEach { PigeonMessageHandler(kind, target).reply(it) }
        }
        val errors = results.map { (it.exceptionOrNull() as P5.H_2?)?.let { e -> e.a to e.b } }
        val channel = { api: String -> "channel-error" to "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.$api'." }
        assertEquals(listOf(null, "code" to "message", channel("DeviceOrientationManager.onDeviceOrientationChanged"),
            null, "code" to "message", channel("ImageProxy.pigeon_newInstance"),
            null, "code" to "message", channel("VideoCapture.pigeon_newInstance")), errors)
    }

    @Test
    fun libraryCallbacksSettleTheirFutures() {
        // Settling the active recording state through DeferredAction completes the deinit future
        // handed over earlier.
        val store = CameraStore()
        val deinit = l0.b_2.a_2()
        assertEquals("CameraRepository-deinit", PigeonMessageHandler(0, store).d(deinit))
        store.activeStates += RecordingState()
        DeferredAction(1, store, store.activeStates.first()).run()
        assertTrue(deinit.future.isDone)
        val session = u.o_2()
        // The repeating-request check resolves to false. Once the session's executor is shut down,
        // the check fails with a message about that.
        val repeating = l0.b_2.a_2().also { PigeonMessageHandler(19, session).d(it) }
        assertEquals(false, repeating.future.get())
        session.c = Executors.newSingleThreadExecutor().apply { shutdown() }
        val rejected = l0.b_2.a_2().also { PigeonMessageHandler(19, session).d(it) }
        assertEquals("Unable to check if repeating request is available. Camera executor shut down.",
            runCatching { rejected.future.get() }.exceptionOrNull()!!.cause!!.message)
        val fetcher = app.camera.CameraAvailabilityFetcher(activity.getSystemService(android.hardware.camera2.CameraManager::class.java))
        // The availability future resolves to the fetcher's published value.
        val available = l0.b_2.a_2().also { PigeonMessageHandler(1, fetcher).d(it) }
        assertEquals(fetcher.published, available.future.get())
        // The container supplies a context, a default app instance and a same-thread executor. The
        // created controller keeps the activity as its context along with the persistence key
        // string shown.
        val container = ComponentContainer().apply {
            add(Qualified.unqualified(android.content.Context::class.java), activity)
            add(Qualified.unqualified(t4.e_2::class.java), t4.e_2.initializeApp("[DEFAULT]"))
            add(Qualified.unqualified(java.util.concurrent.Executor::class.java), java.util.concurrent.Executor { it.run() })
        }
        val controller = PigeonMessageHandler(0, Qualified.unqualified(java.util.concurrent.Executor::class.java)).create(container) as DefaultHeartBeatController
        assertEquals(listOf<Any?>(activity, "W0RFRkFVTFRd"), listOf(controller.context, controller.persistenceKey))
        // A pending hour-long task is cancelled as soon as the handler is told the task has
        // completed.
        val scheduled = Executors.newSingleThreadScheduledExecutor().schedule({}, 1, TimeUnit.HOURS)
        PigeonMessageHandler(0, scheduled).onComplete(com.google.android.gms.tasks.TaskCompletionSource<Any?>().task)
        assertTrue(scheduled.isCancelled)
    }

    @Test
    fun videoPlayerPositionFromTheStartAndItsError() {
        val vp = "dev.flutter.pigeon.video_player_android."
        val create = { asset: String?, uri: String? -> (dart.send(vp + "AndroidVideoPlayerApi.create", listOf(Tagged(132, listOf(asset, uri, null, null, mapOf<String, String>(), null)))).value as List<*>)[0] }
        val id = create(null, "https://example.org/a.mp4")
        val plugin = activity.flutterEngine.plugins.get(app.videoplayer.VideoPlayerPlugin::class.java) as app.videoplayer.VideoPlayerPlugin
        assertEquals("https://example.org/a.mp4", plugin.players[id as Long]!!.uri)
        assertEquals("asset:///flutter_assets/videos/intro.mp4", plugin.players[create("videos/intro.mp4", null) as Long]!!.uri)
        (plugin.players[(id as Number).toLong()]!!.exoPlayer as b1.K_2).position = 1500L
        assertEquals(listOf(1500L), dart.send(vp + "VideoPlayerInstanceApi.getPosition.$id", null).value)
        assertEquals(listOf(null), dart.send(vp + "AndroidVideoPlayerApi.dispose", listOf(id)).value)
        // Two players were created and the first one was disposed. Since only key 1 remains, ids
        // start at 0 and the asset player got 1.
        assertEquals(setOf(1L), plugin.players.keys)
        val replies = ArrayList<Any?>()
        // A null message cannot be read as the expected argument list, so the reply carries
        // ClassCastException.
        PigeonMessageHandler(13, VideoPlayer(Any())).onMessage(null) { replies += it }
        assertEquals("ClassCastException", (replies[0] as List<*>)[0])
    }
}
