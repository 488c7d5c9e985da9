/*
 * Robolectric tests that drive MessageHandler2 both through the running app's pigeon channels and
 * directly from a selector and a target. The call helper runs a handler's onMessage and captures
 * whatever it replied. The checks cover analytics logging, camera and webview host calls, error
 * triples, decoding of Flutter API replies, and several library callbacks whose outcome shows up
 * in a future, a scope or a boolean.
 */
package app.pigeon

import android.os.Looper
import android.util.Size
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.plugin.tasks.waitFor
import app.webview.PigeonCodec
import app.webview.WebViewApi
import app.webview.WebViewPlugin
import camerax.CameraPlugin
import host.HostApi
import host.Messages
import com.google.android.gms.measurement.AppMeasurementService
import com.pelrofen.easytalkai.DartSide
import com.pelrofen.easytalkai.DartSide.Tagged
import com.pelrofen.easytalkai.MainActivity
import io.sentry.PropagationContext
import io.sentry.Scope
import io.sentry.SentryOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import java.util.concurrent.ExecutionException
import java.util.concurrent.RejectedExecutionException

@RunWith(RobolectricTestRunner::class)
class MessageHandler2Test {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * result starts as "none", so a handler that never replies can be told apart from one that
     * replied null.
     */
    private fun call(handler: MessageHandler2, vararg args: Any?): Any? {
        var result: Any? = "none"
        handler.onMessage(arrayListOf(*args)) { result = it }
        return result
    }

    @Test
    fun logEventAnswersFromTheAppsStart() {
        // The measurement service is bound first, so the logged event can be seen in its events
        // list.
        val service = AppMeasurementService.bind(activity)
        val dart = DartSide(activity.flutterEngine!!)
        val channel = "dev.flutter.pigeon.firebase_analytics_platform_interface.FirebaseAnalyticsHostApi.logEvent"
        val ok = dart.send(channel, listOf(mapOf("eventName" to "lesson_done", "parameters" to mapOf("n" to 2))))
        val bad = dart.send(channel, listOf(mapOf("parameters" to null)))
        // waitFor keeps idling the main looper until both calls have replied.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); ok.replied && bad.replied }
        assertEquals(listOf(null), ok.value)
        assertEquals("NullPointerException", (bad.value as List<*>)[0])
        // The event reaches the service on its own schedule, so the test polls for it.
        waitFor { service.events.any { it.name == "lesson_done" } }
    }

    @Test
    fun cameraCallsFromTheAppsStart() {
        val camera = activity.flutterEngine!!.plugins.get(CameraPlugin::class.java) as CameraPlugin
        // With TaggedCodec, tagged references pass through the codec as written.
        val dart = DartSide(activity.flutterEngine!!, DartSide.TaggedCodec)
        val cx = "dev.flutter.pigeon.camera_android_camerax."
        val back = object : CameraInfo { override fun getLensFacing() = 1 }
        val front = object : CameraInfo { override fun getLensFacing() = 0 }
        camera.instances += mapOf(1L to CameraSelector(1), 2L to front, 3L to back)
        // A selector with lens facing 1 keeps only the camera info that reports 1, which is
        // identifier 3.
        val filtered = dart.send(cx + "CameraSelector.filter", listOf(Tagged(128, 1L), listOf(Tagged(128, 2L), Tagged(128, 3L))))
        assertEquals(listOf(listOf(Tagged(128, 3L))), filtered.value)
        // Under selector 0, the handler replies a list holding that same camera info.
        assertEquals(listOf(back), call(MessageHandler2(0, null), B.m_2(back)))

        val preview = Preview()
        camera.instances += mapOf(4L to preview, 5L to SystemServicesManager(activity))
        // setSurfaceProvider replies [0L], and afterwards a surface request made on the preview is
        // given a surface.
        assertEquals(listOf(0L), dart.send(cx + "Preview.setSurfaceProvider", listOf(Tagged(128, 4L), Tagged(128, 5L))).value)
        val request = Preview.SurfaceRequest(Size(640, 480))
        preview.surfaceProvider.onSurfaceRequested(request)
        assertNotNull(request.surface)
    }

    @Test
    fun webViewCallsFromTheAppsStart() {
        val registrar = (activity.flutterEngine!!.plugins.get(WebViewPlugin::class.java) as WebViewPlugin).registrar
        // PigeonCodec over the registrar lets registered objects be passed directly as arguments,
        // as the later sends do.
        val dart = DartSide(activity.flutterEngine!!, PigeonCodec(registrar))
        val wv = "dev.flutter.pigeon.webview_flutter_android."
        val webView = WebViewApi.PlatformWebView(activity)
        val ssl = Shadow.newInstanceOf(SslErrorHandler::class.java)
        val plain = WebView(activity)
        // The four objects are registered under identifiers 1 to 4 in list order.
        listOf(webView, ssl, plain.settings, plain).forEachIndexed { i, it -> registrar.instanceManager.addInstance(i + 1L, it) }
        // Removing the strong reference to 1 destroys the platform web view and drops it from
        // strongInstances.
        assertEquals(listOf(null), dart.send(wv + "PigeonInternalInstanceManager.removeStrongReference", listOf(1L)).value)
        assertTrue(shadowOf(webView).wasDestroyCalled())
        assertFalse(registrar.instanceManager.strongInstances.containsKey(1L))

        assertEquals(listOf(null), dart.send(wv + "SslErrorHandler.cancel", listOf(ssl)).value)
        assertTrue(shadowOf(ssl).wasCancelCalled())
        assertEquals(listOf(null), dart.send(wv + "WebSettings.setUserAgentString", listOf(plain.settings, "EasyTalk/1")).value)
        assertEquals("EasyTalk/1", plain.settings.userAgentString)
        // A freshly made WebView has no history, so canGoBack replies [false].
        assertEquals(listOf(false), dart.send(wv + "WebView.canGoBack", listOf(plain)).value)
    }

    @Test
    fun appAndConfigurationCallsReplyErrorsAsTriples() {
        val host = object : HostApi {
            override fun handle(payload: Messages.Payload?): Any? = payload!!.value
        }
        // The handler replies the payload's value; a null payload fails with a
        // NullPointerException triple.
        assertEquals(listOf("hi"), call(MessageHandler2(8, host), Messages.Payload("hi")))
        assertEquals("NullPointerException", (call(MessageHandler2(8, host), null) as List<*>)[0])
        val failing = object : config.ConfigurationApi {
            override fun configure(flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String, sixth: String) =
                throw IllegalStateException(first)
        }
        // A throwing configure replies its class name and then its toString, which carries the
        // first string argument.
        val error = call(MessageHandler2(7, failing), true, "a", "b", "c", "d", "e", "f") as List<*>
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: a"), error.take(2))
    }

    @Test
    fun libraryCallbacks() {
        // Flutter API replies: [null] is success, a triple a CameraXError, anything else a channel error.
        val results = mutableListOf<Result<Unit>>()
        val callback: (Result<Unit>) -> Unit = { results += it }
        MessageHandler2(2, callback).reply(listOf(null))
        MessageHandler2(2, callback).reply(listOf("x", "bad", null))
        // With selector 5, a null reply becomes a CameraXError whose message names
        // ResolutionStrategy.
        MessageHandler2(5, callback).reply(null)
        assertTrue(results[0].isSuccess)
        assertEquals("bad", (results[1].exceptionOrNull() as CameraXError).message)
        assertTrue((results[2].exceptionOrNull() as CameraXError).message!!.contains("ResolutionStrategy"))

        // a checks the given object against the class array: a WebView matches [WebView], and an
        // empty array matches nothing.
        assertTrue(MessageHandler2(0, arrayOf(WebView::class.java)).a(WebView(activity)))
        assertFalse(MessageHandler2(0, arrayOf<Class<*>>()).a(WebView(activity)))

        val context = PropagationContext()
        val scope = Scope(SentryOptions())
        // run places the given propagation context on the scope.
        MessageHandler2(0, context).run(scope)
        assertSame(context, scope.propagationContext)

        // The metering check runs on the camera's executor; a rejecting executor fails the future.
        val camera = u.w_2()
        // An entry under "MeteringRepeating1" makes the check complete with true.
        camera.a.entries["MeteringRepeating1"] = Any()
        assertEquals(true, CallbackToFutureAdapter.getFuture(MessageHandler2(0, camera)).get())
        // An executor that throws RejectedExecutionException fails the future with "Camera
        // executor shut down" in the cause's message.
        camera.c = java.util.concurrent.Executor { throw RejectedExecutionException() }
        val failed = CallbackToFutureAdapter.getFuture(MessageHandler2(0, camera))
        val thrown = runCatching { failed.get() }.exceptionOrNull()
        assertTrue(thrown is ExecutionException && thrown.cause!!.message!!.contains("Camera executor shut down"))
        // apply(null) over a function that returns null gives a future of null.
        assertNull(MessageHandler2(0, u.B_2.g_2 { null }).apply(null).get())
    }
}
