/*
 * Robolectric tests that send pigeon messages through the running app's camera, webview and
 * billing channels, and also build PigeonMessageHandler directly from a numeric selector and a
 * target object. The end-to-end tests check reply values, instance registration, messages the host
 * sends back to Dart, and error triples. The direct tests drive capture waits, image-availability
 * handling, player listeners and camera open/close, calling apply, onImageAvailable or invoke on
 * the handler or passing it to CallbackToFutureAdapter.
 */
package app.dispatch

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.http.SslCertificate
import android.webkit.ClientCertRequest
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.camera.CameraController
import app.camera.camera2.CapturePipeline
import app.media.MediaPlayerApi
import app.pigeon.RecorderApi
import app.pigeon.ResultCallback
import app.player.PlaybackSession
import app.player.PlayerState
import app.player.events.PlayerListener
import app.recording.RecordingSpec
import app.recording.VideoRecorder
import app.webview.PigeonError
import app.webview.WebViewPlugin
import app.webview.WebViewProxyApi
import camerax.CameraPlugin
import com.google.common.util.concurrent.MoreExecutors
import com.pelrofen.easytalkai.DartSide
import com.pelrofen.easytalkai.DartSide.Tagged
import com.pelrofen.easytalkai.MainActivity
import imaging.ImageReaderProxy
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import io.flutter.plugin.common.BasicMessageChannel
import androidx.camera.video.FallbackStrategy
import androidx.camera.core.MeteringPoint

@RunWith(RobolectricTestRunner::class)
class PigeonMessageHandlerTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = DartSide(activity.flutterEngine)
    private val camera = activity.flutterEngine.plugins.get(CameraPlugin::class.java) as CameraPlugin
    private val webview = (activity.flutterEngine.plugins.get(WebViewPlugin::class.java) as WebViewPlugin).registrar
    private val cx = "dev.flutter.pigeon.camera_android_camerax."
    private val wv = "dev.flutter.pigeon.webview_flutter_android."

    /**
     * A ClientCertRequest whose ignore either throws the failure it was given or records that it
     * ran, so that both the success reply and the error triple can be checked.
     */
    private class CertRequest(val failure: Throwable? = null) : ClientCertRequest() {
        var ignored = false
        override fun getKeyTypes() = null
        override fun getPrincipals() = null
        override fun getHost() = "h"
        override fun getPort() = 443
        override fun proceed(privateKey: java.security.PrivateKey?, chain: Array<out java.security.cert.X509Certificate>?) {}
        /**
         * The failure is thrown before ignored is set, so ignored stays false when the call fails.
         */
        override fun ignore() { failure?.let { throw it }; ignored = true }
        override fun cancel() {}
    }

    @Test
    fun cameraHostCallsAnswerFromTheStart() {
        // The call registers a rule strategy under identifier 5, the first argument; with enum
        // index 2 the rule holds quality "FHD" and rule 1.
        assertEquals(listOf(null), dart.send(cx + "FallbackStrategy.higherQualityOrLowerThan", listOf(5L, Tagged(131, 2))).value)
        val rule = camera.instances[5] as FallbackStrategy.RuleStrategy
        assertEquals("FHD" to 1, rule.quality to rule.rule)
        camera.instances[6] = MeteringPoint().apply { size = 0.25f }
        // The size is stored as the Float 0.25f and replies as the Double 0.25.
        assertEquals(listOf(0.25), dart.send(cx + "MeteringPoint.getSize", listOf(Tagged(128, 6L))).value)
    }

    @Test
    fun webviewHostCallsAnswerFromTheStart() {
        val request = CertRequest()
        webview.instanceManager.addInstance(1, request)
        assertEquals(listOf(null), dart.send(wv + "ClientCertRequest.ignore", listOf(Tagged(128, 1L))).value)
        assertTrue(request.ignored)
        val certificate = SslCertificate("CN=a", "CN=b", Date(0), Date(1))
        webview.instanceManager.addInstance(2, certificate)
        // getIssuedTo registers the name object under the new identifier 65536 and replies with a
        // reference to it.
        assertEquals(listOf(Tagged(128, 65536L)), dart.send(wv + "SslCertificate.getIssuedTo", listOf(Tagged(128, 2L))).value)
        // Before that reply, the host sent exactly one pigeon_newInstance to Dart, carrying only
        // the new identifier.
        assertEquals(wv + "SslCertificateDName.pigeon_newInstance" to listOf(65536L), dart.received.single())
        assertEquals("a", webview.instanceManager.getInstance<SslCertificate.DName>(65536)!!.cName)
        // The default constructor registers a WebViewProxyApi.Impl under identifier 3, which the
        // caller chose.
        assertEquals(listOf(null), dart.send(wv + "WebView.pigeon_defaultConstructor", listOf(3L)).value)
        assertTrue(webview.instanceManager.getInstance<Any>(3) is WebViewProxyApi.Impl)
    }

    @Test
    fun hostErrorsBecomeTheirTriples() {
        // Constructing twice under identifier 3 fails on the second attempt, because the
        // identifier is already taken.
        val again = dart.send(wv + "WebView.pigeon_defaultConstructor", listOf(3L)).let { dart.send(wv + "WebView.pigeon_defaultConstructor", listOf(3L)) }
        assertEquals(listOf("IllegalArgumentException", "java.lang.IllegalArgumentException: Identifier is not available: 3"), (again.value as List<*>).take(2))
        // A PigeonError thrown from the host method replies as its own code, message and details.
        webview.instanceManager.addInstance(1, CertRequest(PigeonError("c", "m", "d")))
        assertEquals(listOf("c", "m", "d"), dart.send(wv + "ClientCertRequest.ignore", listOf(Tagged(128, 1L))).value)
        val replies = mutableListOf<Any?>()
        // Selector 6 casts its target, so a string in place of a session fails with a
        // ClassCastException triple.
        PigeonMessageHandler(6, MediaPlayerApi("not a session")).onMessage(null) { replies += it }
        assertEquals("ClassCastException", (replies.single() as List<*>)[0])
    }

    @Test
    fun mediaAndRecorderCallsAnswerTheirValue() {
        val replies = mutableListOf<Any?>()
        // A position of 42 replies as the Long 42, and selector 3 on RecorderApi replies the
        // recording spec's quality "HD".
        PigeonMessageHandler(6, MediaPlayerApi(PlaybackSession().apply { positionMs = 42 })).onMessage(null) { replies += it }
        PigeonMessageHandler(3, object : RecorderApi(camera.registrar) {}).onMessage(listOf(VideoRecorder(RecordingSpec("HD"), null, null))) { replies += it }
        assertEquals(listOf(listOf(42L), listOf("HD")), replies)
    }

    @Test
    fun acknowledgeAnswersUnpaidOrItsErrorFromTheStart() {
        val channel = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseApi.acknowledgePurchase"
        // With token "t", acknowledgePurchase succeeds with a tagged result list; a null token
        // fails with code "error" and the message "Purchase token must be set".
        assertEquals(listOf(Tagged(130, listOf(8L, "Item not owned."))), dart.send(channel, listOf("t")).value)
        assertEquals(listOf("error", "Purchase token must be set"), (dart.send(channel, listOf(null)).value as List<*>).take(2))
        (activity.flutterEngine.plugins.get(V5.InAppPurchasePlugin::class.java) as V5.InAppPurchasePlugin).a = null
        // Once the plugin's field is set to null, the same call replies with the UNAVAILABLE
        // triple.
        assertEquals(listOf("UNAVAILABLE", "BillingClient is unset. Try reconnecting.", null), dart.send(channel, listOf("t")).value)
    }

    @Test
    fun zoomStateRepliesReachTheCallback() {
        val results = mutableListOf<Any?>()
        // This channel sends ZoomState.pigeon_newInstance toward Dart with the camera codec, and
        // dart.answer sets the reply Dart gives each time.
        val channel = BasicMessageChannel<Any?>(activity.flutterEngine.dartExecutor, cx + "ZoomState.pigeon_newInstance", camera.codec)
        for (answer in listOf(listOf(null), listOf("c", "m", "d"), null)) {
            dart.answer = answer
            // The ResultCallback turns each reply into a list: [null] becomes [Unit], a triple
            // passes through, and no reply gives channel-error with the channel name and empty
            // details.
            channel.send(listOf(1L, 1.0, 2.0), PigeonMessageHandler(0, ResultCallback({ results += it }, 0)))
        }
        assertEquals(listOf(listOf(Unit), listOf("c", "m", "d"),
            listOf("channel-error", "Unable to establish connection on channel: '${cx}ZoomState.pigeon_newInstance'.", "")), results)
    }

    @Test
    fun captureCallbacksRunAsCameraXCallsThem() {
        val control = CapturePipeline.Control(MoreExecutors.directExecutor())
        val wait = PigeonMessageHandler(0, CapturePipeline.AutoFlashTask(control, Executors.newSingleThreadScheduledExecutor(), 5_000_000_000))
        // apply(true) waits for a capture result, and the result "flash" completes the wait.
        val future = wait.apply(true)
        control.onCaptureResult("flash")
        assertEquals("flash", future.get())
        assertTrue(control.listeners.isEmpty())
        // apply(false) completes with null.
        assertEquals(null, wait.apply(false).get())

        val consumed = mutableListOf<ImageInput>()
        val node = ConfigDao().apply { edge = ConfigDao.Edge { consumed += it } }
        var closed = 0
        val image = AutoCloseable { closed++ }
        val reader = object : ImageReaderProxy { override fun acquireLatestImage() = image }
        // With no request set, the image is closed and not passed on; once a request is set, the
        // next image goes to the edge and is left open, so close runs only once in total.
        PigeonMessageHandler(0, node).onImageAvailable(reader)
        node.request = "r"
        PigeonMessageHandler(0, node).onImageAvailable(reader)
        assertEquals(1, closed)
        assertSame(image, consumed.single().image)

        val state = PlayerState().apply { info.value = 3 }
        var told: Any? = null
        // Invoking the handler with a listener reports the state's current value 3 to
        // onStateChanged.
        PigeonMessageHandler(0, state).invoke(object : PlayerListener { override fun onStateChanged(state: Any?) { told = state } })
        assertEquals(3, told)
    }

    @Test
    fun configAndCloseOpensAndClosesTheCameraOrFails() {
        val manager = activity.getSystemService(CameraManager::class.java)
        // Camera "0" is added to the shadow CameraManager, so opening it can succeed.
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val opened = CameraController(manager, "0", MoreExecutors.directExecutor())
        // The resolver opens the camera and closes it again; idling the main looper lets the open
        // and close callbacks run, and the future completes with null.
        val done = CallbackToFutureAdapter.getFuture(PigeonMessageHandler(0, opened))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(null, done.get())
        assertEquals(listOf("opened", "closed"), opened.sessionHolder.states)
        val missing = CameraController(manager, "9", MoreExecutors.directExecutor())
        // Camera "9" is not registered, so the future fails with an IllegalArgumentException as
        // its cause.
        val failed = CallbackToFutureAdapter.getFuture(PigeonMessageHandler(0, missing))
        assertTrue(runCatching { failed.get() }.exceptionOrNull()?.cause is IllegalArgumentException)
        val held = AtomicReference<Any?>()
        // Under selector 11, the resolver stores the completer itself in the AtomicReference.
        CallbackToFutureAdapter.getFuture(PigeonMessageHandler(11, held))
        assertTrue(held.get() is CallbackToFutureAdapter.Completer<*>)
    }
}
