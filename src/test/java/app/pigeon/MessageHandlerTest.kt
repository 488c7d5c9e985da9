/*
 * Drives MessageHandler both end to end and directly. Most tests build MainActivity under
 * Robolectric, send Pigeon messages through DartSide over the Flutter engine's channels and read
 * the reply list. In that list a success is a one-element list, and an error starts with a code or
 * an exception class name. The other tests build MessageHandler from an integer kind and a target,
 * then call one entry point. The integer picks the behaviour: kind 8 disposes a HostApiImpl
 * session, kind 10 pauses a VideoPlayer, and kinds 4 and 5 decode replies into different error
 * types.
 */
package app.pigeon

import android.os.Looper
import android.webkit.WebStorage
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.DisplayOrientedMeteringPointFactory
import app.core.CoreMessages
import app.googlesignin.GoogleSignInPlugin
import app.plugin.HostApiImpl
import app.videoplayer.VideoPlayer
import app.webview.PigeonCodec
import app.webview.WebViewPlugin
import app.webview.PigeonError
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.TaskCompletionSource
import android.view.Display
import camerax.CameraPlugin
import com.pelrofen.easytalkai.DartSide
import com.pelrofen.easytalkai.DartSide.Tagged
import com.pelrofen.easytalkai.MainActivity
import io.sentry.Scope as SentryScope
import io.sentry.SentryOptions
import io.sentry.android.replay.capture.SessionCaptureStrategy
import io.sentry.hints.Enqueable
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplayManager
import java.security.PublicKey
import java.security.cert.Certificate
import java.security.cert.CertificateEncodingException
import androidx.camera.video.QualitySelector
import com.google.android.gms.auth.api.signin.internal.Storage

@RunWith(RobolectricTestRunner::class)
class MessageHandlerTest {
    /**
     * Each test instance gets a fresh activity, and setup() takes it through to resumed, so its
     * Flutter engine and plugins exist before any message is sent.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Puts Storage.a(activity).b back to null after each test, undoing the accounts
     * requestScopesFromTheAppsStart writes there.
     */
    @After
    fun signOut() {
        Storage.a(activity).b = null
    }

    /**
     * Returns what the reply lambda received. The "none" default tells a handler that never
     * replied apart from one that replied with null. Only a reply made before onMessage returns is
     * seen.
     */
    private fun call(handler: MessageHandler, vararg args: Any?): Any? {
        var result: Any? = "none"
        handler.onMessage(arrayListOf(*args)) { result = it }
        return result
    }

    /**
     * getEncoded returns the given bytes, or throws CertificateEncodingException when they are
     * null, so one class drives both the success and the error path.
     */
    class TestCertificate(private val bytes: ByteArray?) : Certificate("X.509") {
        override fun getEncoded() = bytes ?: throw CertificateEncodingException("bad")
        override fun verify(key: PublicKey) {}
        override fun verify(key: PublicKey, sigProvider: String) {}
        override fun toString() = "test"
        override fun getPublicKey(): PublicKey? = null
    }

    /**
     * Covers requestScopes' three outcomes: an error without an account, true at once when the
     * asked scopes are already held, and a consent activity for the rest whose result answers the
     * waiting call later.
     */
    @Test
    fun requestScopesFromTheAppsStart() {
        val dart = DartSide(activity.flutterEngine!!)
        val channel = "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.requestScopes"
        // No account is signed in: the call fails and the pending operation is cleared.
        assertEquals(listOf("sign_in_required", "No account to grant scopes.", null), dart.send(channel, listOf(listOf("email"))).value)

        val account = GoogleSignInAccount("ana@example.com")
        // Adding this scope is what lets the next request for email alone answer true without
        // starting an activity.
        account.x.add(Scope(1, "email"))
        Storage.a(activity).b = account
        assertEquals(listOf(true), dart.send(channel, listOf(listOf("email"))).value)

        // Asking for email and drive starts the consent activity with only the missing scope,
        // drive, and the reply stays open until the activity's result comes back.
        val pending = dart.send(channel, listOf(listOf("email", "drive")))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(53295, started.requestCode)
        assertArrayEquals(arrayOf("drive"), started.intent.getStringArrayExtra("scopes"))
        assertEquals("ana@example.com", started.intent.getStringExtra("account"))
        assertTrue(!pending.replied)
        val delegate = (activity.flutterEngine!!.plugins.get(GoogleSignInPlugin::class.java) as GoogleSignInPlugin).delegate
        assertEquals("requestScopes", delegate.pendingOperation.method)
        // The consent screen's result reaches the delegate through MainActivity and answers the call; the next call answers too.
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, null)
        assertEquals(listOf(true), pending.value)
        assertEquals(listOf(true), dart.send(channel, listOf(listOf("email"))).value)
    }

    /**
     * DartSide is given a PigeonCodec tied to the web view registrar, so the certificate objects
     * in the argument lists are encoded against the ids 1 and 2 they were registered under.
     */
    @Test
    fun certificateAndWebStorageFromTheAppsStart() {
        val registrar = (activity.flutterEngine!!.plugins.get(WebViewPlugin::class.java) as WebViewPlugin).registrar
        val good = TestCertificate(byteArrayOf(1, 2))
        val bad = TestCertificate(null)
        registrar.instanceManager.addInstance(1, good)
        registrar.instanceManager.addInstance(2, bad)
        val dart = DartSide(activity.flutterEngine!!, PigeonCodec(registrar))
        val channel = "dev.flutter.pigeon.webview_flutter_android.Certificate.getEncoded"
        assertArrayEquals(byteArrayOf(1, 2), (dart.send(channel, listOf(good)).value as List<*>)[0] as ByteArray)
        // The null-bytes certificate throws CertificateEncodingException, yet the error names
        // RuntimeException, so the exception is wrapped before it is reported.
        val error = dart.send(channel, listOf(bad)).value as List<*>
        assertEquals("RuntimeException", error[0])

        // The argument is the id for a new object: the reply is null, and a WebStorage is left
        // registered under 3.
        assertEquals(listOf(null), dart.send("dev.flutter.pigeon.webview_flutter_android.WebStorage.instance", listOf(3L)).value)
        assertTrue(registrar.instanceManager.getInstance<Any>(3) is WebStorage)
    }

    /**
     * Objects are put into camera.instances and addressed from Dart by their keys inside Tagged
     * arguments.
     */
    @Test
    fun cameraCallsFromTheAppsStart() {
        val camera = activity.flutterEngine!!.plugins.get(CameraPlugin::class.java) as CameraPlugin
        val dart = DartSide(activity.flutterEngine!!, DartSide.TaggedCodec)
        val cx = "dev.flutter.pigeon.camera_android_camerax."
        camera.instances[1L] = CameraControl()
        val exposure = dart.send(cx + "CameraControl.setExposureCompensationIndex", listOf(Tagged(128, 1L), 2L))
        // The exposure reply only arrives once the main looper is idled, and it carries back the
        // index 2 that was set.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(2), exposure.value)

        val info = object : CameraInfo { override fun getLensFacing() = 1 }
        camera.instances[2L] = info
        val factory = cx + "DisplayOrientedMeteringPointFactory.pigeon_defaultConstructor"
        // The constructor registers a factory under id 7 that keeps the very CameraInfo stored
        // under key 2.
        assertEquals(listOf(null), dart.send(factory, listOf(7L, Tagged(128, 2L), 0.5, 1.0)).value)
        assertSame(info, camera.registrar.instanceManager.getInstance<DisplayOrientedMeteringPointFactory>(7)!!.cameraInfo)
        // With the default display removed, the same constructor fails. The reply's first two
        // entries are the exception class and its toString text.
        ShadowDisplayManager.removeDisplay(Display.DEFAULT_DISPLAY)
        val error = dart.send(factory, listOf(8L, Tagged(128, 2L), 0.5, 1.0)).value as List<*>
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: A Display could not be retrieved."), error.take(2))

        // Of the two observer pairs, removeObservers drops only the one whose first element is the
        // wrapper's owner, leaving 1.
        val owner = Any()
        val wrapper = LiveDataProxyApi.LiveDataWrapper(owner)
        wrapper.observers += owner to Any()
        wrapper.observers += Any() to Any()
        camera.instances[3L] = wrapper
        assertEquals(listOf(null), dart.send(cx + "LiveData.removeObservers", listOf(Tagged(128, 3L))).value)
        assertEquals(1, wrapper.observers.size)

        val selector = QualitySelector(listOf("FHD"))
        camera.instances[4L] = selector
        // The Recorder made under id 9 hands back the same selector reference and the 5000000
        // bitrate it was built with.
        assertEquals(listOf(null), dart.send(cx + "Recorder.pigeon_defaultConstructor", listOf(9L, 1L, 5000000L, Tagged(128, 4L))).value)
        assertEquals(listOf(Tagged(128, 4L)), dart.send(cx + "Recorder.getQualitySelector", listOf(Tagged(128, 9L))).value)
        assertEquals(listOf(5000000L), dart.send(cx + "Recorder.getTargetVideoEncodingBitRate", listOf(Tagged(128, 9L))).value)
    }

    /**
     * Of two kind 8 calls, only the first runs the Session lambda, so disposed ends at 1. A lambda
     * that throws becomes an error reply that starts with the exception's class name.
     */
    @Test
    fun sessionDisposeAndVideoPause() {
        val host = HostApiImpl()
        var disposed = 0
        host.session = HostApiImpl.Session { disposed++ }
        assertEquals(listOf(null), call(MessageHandler(8, host), null))
        assertEquals(listOf(null), call(MessageHandler(8, host), null))
        assertEquals(1, disposed)
        host.session = HostApiImpl.Session { throw IllegalStateException("busy") }
        assertEquals("IllegalStateException", (call(MessageHandler(8, host), null) as List<*>)[0])

        val player = b1.K_2()
        player.playWhenReady = true
        // Kind 10 clears playWhenReady on the player the VideoPlayer wraps and replies with null.
        assertEquals(listOf(null), call(MessageHandler(10, VideoPlayer(player)), null))
        assertTrue(!player.playWhenReady)
    }

    /**
     * Kind 4 decodes an error reply into CameraXError and kind 5 into PigeonError, with the
     * message at index 1 and the details at index 2. A null reply becomes a PigeonError whose
     * message mentions PrivateKey.
     */
    @Test
    fun libraryCallbacks() {
        val results = mutableListOf<Result<Unit>>()
        val callback: (Result<Unit>) -> Unit = { results += it }
        MessageHandler(4, callback).reply(listOf("x", "bad", null))
        MessageHandler(5, callback).reply(listOf("y", "no", "d"))
        MessageHandler(5, callback).reply(null)
        assertEquals("bad", (results[0].exceptionOrNull() as CameraXError).message)
        assertEquals("d", (results[1].exceptionOrNull() as PigeonError).details)
        assertTrue((results[2].exceptionOrNull() as PigeonError).message!!.contains("PrivateKey"))

        // Kind 6 hands the completer to the settable object and returns a description starting
        // with SettableFuture. Kind 1 hands the same completer to the other object.
        val completer = l0.b_2.a_2()
        val settable = S.w_2.a_2()
        assertTrue((MessageHandler(6, settable).d(completer) as String).startsWith("SettableFuture"))
        assertSame(completer, settable.p)
        val released = Z.f0_2()
        MessageHandler(1, released).d(completer)
        assertSame(completer, released.k)

        val answers = mutableListOf<Any?>()
        val coreResult = object : CoreMessages.Result<Any?> {
            override fun success(result: Any?) { answers += result }
            override fun error(error: Throwable?) { answers += error }
        }
        // With a CoreMessages.Result, kind 0 forwards a Task outcome: a result goes to success and
        // an exception to error, in the order the tasks were passed.
        val ok = TaskCompletionSource<Any?>()
        ok.setResult("app")
        MessageHandler(0, coreResult).onComplete(ok.task)
        val failed = TaskCompletionSource<Any?>()
        val boom = IllegalStateException("boom")
        failed.setException(boom)
        MessageHandler(0, coreResult).onComplete(failed.task)
        assertEquals(listOf("app", boom), answers)

        // With a plain Any target, accept runs the given hint's callback. run copies the
        // strategy's current replay id onto the scope.
        var enqueued = false
        MessageHandler(0, Any()).accept(Enqueable { enqueued = true })
        assertTrue(enqueued)
        val strategy = SessionCaptureStrategy()
        val scope = SentryScope(SentryOptions())
        MessageHandler(0, strategy).run(scope)
        assertEquals(strategy.currentReplayId, scope.replayId)
    }
}
