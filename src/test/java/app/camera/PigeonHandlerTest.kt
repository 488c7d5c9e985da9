/*
 * Checks PigeonHandler replies and a few host calls through a real MainActivity engine. Camera
 * host calls create or query registered instances and return enums as Tagged ordinals. Replies
 * from the Dart side are decoded by PigeonHandler, and failures are written to the log, so the
 * test reads them from ShadowLog. The remaining tests construct PigeonHandler with varied
 * arguments to play an SSL error check, library callbacks, a media analytics event and a billing
 * listener. A second class covers two WebView host calls.
 */
package app.camera

import android.net.http.SslCertificate
import android.net.http.SslError
import app.billing.BillingMessages
import app.billing.ReportingResultCallback
import app.camera.bridge2.PigeonHandler
import app.pigeon.CameraXError
import app.pigeon.FailureForwarderD
import app.pigeon.PigeonAspectRatio
import app.pigeon.PreviewInstanceReply
import camerax.CameraPlugin
import com.pelrofen.easytalkai.DartSide
import com.pelrofen.easytalkai.DartSide.Tagged
import com.pelrofen.easytalkai.MainActivity
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import app.webview.PigeonError
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.analytics.AnalyticsListener

@RunWith(RobolectricTestRunner::class)
class PigeonHandlerTest {
    @Test
    fun hostCallsAreAnsweredFromTheStart() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val camera = activity.flutterEngine.plugins.get(CameraPlugin::class.java) as CameraPlugin
        val dart = DartSide(activity.flutterEngine)
        val cx = "dev.flutter.pigeon.camera_android_camerax."
        assertEquals(listOf(null), dart.send(cx + "ResolutionSelector.pigeon_defaultConstructor", listOf(5L, null, null, null)).value)
        assertSame(AspectRatioStrategy.c, (camera.instances[5L] as ResolutionSelector).aspectRatioStrategy)
        // Strategy value 1 maps to RATIO16TO9. The value 7 has no mapping and comes back as
        // UNKNOWN rather than an error.
        camera.instances[6L] = AspectRatioStrategy(1)
        camera.instances[7L] = AspectRatioStrategy(7)
        val ratio = { id: Long -> dart.send(cx + "AspectRatioStrategy.getPreferredAspectRatio", listOf(Tagged(128, id))).value }
        assertEquals(listOf(Tagged(132, PigeonAspectRatio.RATIO16TO9.ordinal)), ratio(6L))
        assertEquals(listOf(Tagged(132, PigeonAspectRatio.UNKNOWN.ordinal)), ratio(7L))
        // The external storage path is the app-specific external files directory, not shared
        // storage.
        val path = activity.getExternalFilesDir(null)!!.absolutePath
        assertEquals(listOf(path), dart.send("dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalStoragePath", null).value)
    }

    @Test
    fun flutterApiRepliesAreDecodedIntoTheirCallbacks() {
        // The reply callbacks log failures instead of throwing, so errors are collected from
        // ShadowLog's throwables. A success logs nothing, which leaves exactly two codes: "bad"
        // from the three-element list and "channel-error" from the non-list reply.
        val errors = { ShadowLog.getLogs().mapNotNull { it.throwable } }
        PigeonHandler(4, PreviewInstanceReply("preview")).reply(listOf(null))
        PigeonHandler(4, PreviewInstanceReply("preview")).reply(listOf("bad", "no preview", null))
        PigeonHandler(4, PreviewInstanceReply("preview")).reply("not a list")
        assertEquals(listOf("bad", "channel-error"), errors().map { (it as CameraXError).code })
        // A three-element reply passes its code, message and details straight through to
        // PigeonError.
        PigeonHandler(3, FailureForwarderD(2, "cert")).reply(listOf("c", "m", "d"))
        assertEquals(listOf("c", "m", "d"), (errors().last() as PigeonError).let { listOf(it.code, it.message, it.details) })
    }

    @Test
    fun sslErrorsAreCheckedByTheirMappedCode() {
        // The error's primary code is SSL_EXPIRED. Asking about EXPIRED answers true and UNTRUSTED
        // answers false, while UNKNOWN has no mapped code and fails with IllegalArgumentException.
        val error = SslError(SslError.SSL_EXPIRED, SslCertificate("a", "b", "c", "d"), "https://x")
        val replies = ArrayList<Any?>()
        val send = { code: c6.j0_2 -> PigeonHandler(12, null).onMessage(listOf(error, code)) { replies += it } }
        send(c6.j0_2.EXPIRED)
        send(c6.j0_2.UNTRUSTED)
        send(c6.j0_2.UNKNOWN)
        assertEquals(listOf(listOf(true), listOf(false)), replies.take(2))
        assertEquals("IllegalArgumentException", (replies[2] as List<*>)[0])
    }

    @Test
    fun libraryCallbacksReachTheirTargets() {
        val completer = AtomicReference<Any?>()
        val handle = l0.b_2.a_2()
        assertEquals("mReleasedFuture", PigeonHandler(6, completer).d(handle))
        assertSame(handle, completer.get())
        val loadData = MediaLoadData()
        val seen = ArrayList<MediaLoadData>()
        // Constructed from a full load event. Invoking it with a listener hands the stored
        // MediaLoadData to that listener, as the seen list confirms.
        PigeonHandler(AnalyticsListener.EventTime(0), LoadEventInfo(), loadData, IOException(), false).invoke(object : AnalyticsListener {
            override fun g(data: MediaLoadData) { seen += data }
        })
        assertEquals(listOf(loadData), seen)
        val replies = ArrayList<Any?>()
        // A BillingResult of (3, "unavailable") becomes a ReportingResponse with response code 3
        // as a Long, the same debug message and an empty token.
        PigeonHandler(0, ReportingResultCallback { replies += it }).onBillingResult(com.android.billingclient.api.BillingResult(3, "unavailable"))
        val response = (replies.single() as List<*>).single() as BillingMessages.ReportingResponse
        assertEquals(listOf(3L, "unavailable", ""), listOf(response.billingResult!!.responseCode, response.billingResult!!.debugMessage, response.token))
    }
}

/**
 * A fresh activity per test. DOM storage is switched on through the channel, and getUrl returns
 * the URL loaded into the WebView.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewHostCallsTest {
    @Test
    fun webViewHostCallsAreAnsweredFromTheStart() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val registrar = (activity.flutterEngine.plugins.get(app.webview.WebViewPlugin::class.java) as app.webview.WebViewPlugin).registrar
        val dart = DartSide(activity.flutterEngine, registrar.codec)
        val webView = android.webkit.WebView(activity).apply { loadUrl("https://example.org/") }
        registrar.instanceManager.addInstance(1L, webView)
        registrar.instanceManager.addInstance(2L, webView.settings)
        val wv = "dev.flutter.pigeon.webview_flutter_android."
        assertEquals(listOf(null), dart.send(wv + "WebSettings.setDomStorageEnabled", listOf(webView.settings, true)).value)
        assertEquals(true, webView.settings.domStorageEnabled)
        assertEquals(listOf("https://example.org/"), dart.send(wv + "WebView.getUrl", listOf(webView)).value)
    }
}
