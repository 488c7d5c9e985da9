/*
 * Robolectric tests that start the main activity and drive its Flutter plugins the way Dart would:
 * each message goes through DartSide on a "dev.flutter.pigeon." channel, the main looper is idled,
 * and the test checks the reply list along with the state of the objects the call reached. Camera
 * and webview objects are put straight into a plugin's instance map or instance manager under
 * identifiers the test picks, and later messages point at them with Tagged(128, id). The last few
 * tests build ReplyHandler objects directly from a numeric selector and a target, then check the
 * futures they return or the side effects they cause.
 */
package app.camera

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.camera.bridge.CameraInfoHolder
import app.camera.bridge.EarlyWakeActivator
import app.camera.bridge.ReplyHandler
import app.camera.bridge2.RecordingState
import app.camera.core.CaptureUseCase
import app.camera.impl.OutputOptions
import app.camera.lifecycle.CameraProviderAccess
import app.dispatch.SurfaceWrapper
import app.futures.adapter.PlaybackCallback
import app.googlesignin.GoogleSignInPlugin
import app.pigeon.handlers.PigeonCallbackHandler
import app.webview.WebViewAssets
import app.webview.WebViewPlugin
import camerax.CameraPlugin
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.SettableFuture
import com.pelrofen.easytalkai.DartSide
import com.pelrofen.easytalkai.DartSide.Tagged
import com.pelrofen.easytalkai.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import com.google.android.gms.auth.api.signin.internal.Storage

@RunWith(RobolectricTestRunner::class)
class ReplyHandlerTest {
    /**
     * JUnit makes a new test-class instance for each test, so every test gets its own activity,
     * built through setup(), whose flutterEngine already holds the plugins that the following
     * fields look up.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Messages sent through dart reach the handlers registered on the engine, and the reply is
     * read back from the returned object's value and replied fields.
     */
    private val dart = DartSide(activity.flutterEngine)
    private val camera = activity.flutterEngine.plugins.get(CameraPlugin::class.java) as CameraPlugin
    private val webRegistrar = (activity.flutterEngine.plugins.get(WebViewPlugin::class.java) as WebViewPlugin).registrar

    /**
     * The channel name gets the pigeon prefix and the main looper is idled after sending, so a
     * handler that posts its reply to the main thread has answered before the caller reads value.
     */
    private fun send(channel: String, vararg args: Any?) =
        dart.send("dev.flutter.pigeon.$channel", listOf(*args)).also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * A successful camerax reply is a one-element list such as [null] or ["1"], while a failure is
     * a list whose first element is the exception's class name, so casting to List covers both.
     */
    private fun camerax(api: String, vararg args: Any?) = send("camera_android_camerax.$api", *args).value as List<*>

    /**
     * Returns the whole reply rather than its value, so a test can check that a call has not
     * replied yet.
     */
    private fun webview(api: String, vararg args: Any?) = send("webview_flutter_android.$api", *args)

    @Test
    fun cameraxInstancesDartCreatesAreRegisteredAndATakenIdentifierIsAnError() {
        // Characteristics that report sensor orientation 90 are wrapped under instance 7, and the
        // Dart side then derives its own object 100 from them.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        camera.instances[7L] = CameraInfoHolder("1", characteristics)
        // Creation registers the new object under identifier 100, which the caller chose, from the
        // instance that Tagged(128, 7L) points at, and replies [null] on success.
        assertEquals(listOf(null), camerax("Camera2CameraInfo.from", 100L, Tagged(128, 7L)))
        assertEquals(listOf("1"), camerax("Camera2CameraInfo.getCameraId", Tagged(128, 100L)))
        // Object 103 is then passed as the key argument, and getCameraCharacteristic answers 90
        // from the seeded characteristics.
        assertEquals(listOf(null), camerax("CameraCharacteristics.sensorOrientation", 103L))
        assertEquals(listOf(90), camerax("Camera2CameraInfo.getCameraCharacteristic", Tagged(128, 100L), Tagged(128, 103L)))
        assertEquals(listOf(null), camerax("CaptureRequest.controlAELock", 101L))
        // assertSame shows that the registered object is the CaptureRequest constant itself, not
        // an equal copy.
        assertSame(CaptureRequest.CONTROL_AE_LOCK, camera.registrar.instanceManager.getInstance<Any>(101L))
        assertEquals(listOf(null), camerax("Observer.pigeon_defaultConstructor", 102L))
        assertTrue(camera.registrar.instanceManager.getInstance<Any>(102L) is PigeonCallbackHandler.Impl)

        // Identifier 101 already holds the AE lock key, so creating another object under it fails
        // instead of replacing it.
        val error = camerax("Camera2CameraInfo.from", 101L, Tagged(128, 7L))
        assertEquals("IllegalArgumentException", error[0])
        // The third element of the error triple is a details string that starts with the cause and
        // the stack trace.
        assertTrue((error[2] as String).startsWith("Cause: null, Stacktrace: java.lang.IllegalArgumentException: Identifier is not available: 101"))
    }

    @Test
    fun imageCaptureTakesRotationAndMapsFlashModesCrosswise() {
        // One ImageCapture is built for each flash-mode ordinal 0, 1 and 2, under identifiers 200
        // to 202 and all with target rotation 3, and the flash mode each built use case received
        // is collected.
        val modes = listOf(0, 1, 2).map { ordinal ->
            assertEquals(listOf(null), camerax("ImageCapture.pigeon_defaultConstructor", 200L + ordinal, null, 3L, Tagged(129, ordinal)))
            camera.registrar.instanceManager.getInstance<CaptureUseCase>(200L + ordinal)!!.flashMode
        }
        // Ordinals map 0→0, 1→2 and 2→1, so the middle two modes swap and copying the ordinal
        // straight across would fail this check.
        assertEquals(listOf(0, 2, 1), modes)
        // The rotation argument 3 is stored in the use case's options under
        // OPTION_TARGET_ROTATION.
        assertEquals(3, camera.registrar.instanceManager.getInstance<CaptureUseCase>(200L)!!.options[OutputOptions.OPTION_TARGET_ROTATION])
    }

    @Test
    fun providerGetInstanceAnswersTheOneProviderOnTheMainThread() {
        val first = camerax("ProcessCameraProvider.getInstance")
        // Both calls give equal replies, so the provider is reported under the same identifier
        // each time.
        assertEquals(first, camerax("ProcessCameraProvider.getInstance"))
        // The identifier in the reply resolves in camera.instances to the very provider that
        // CameraProviderAccess holds.
        assertSame(CameraProviderAccess.state.provider, camera.instances[((first[0] as Tagged).value as Number).toLong()])
    }

    @Test
    fun analyticsOnDeviceConversionIsUnimplemented() {
        // Both analytics calls fail with the triple "unimplemented", a message naming the method,
        // and null details, instead of a silent success.
        val reply = send("firebase_analytics_platform_interface.FirebaseAnalyticsHostApi.initiateOnDeviceConversionMeasurement", mapOf<String, String>())
        assertEquals(listOf("unimplemented", "initiateOnDeviceConversionMeasurement is only available on iOS.", null), reply.value)
        val transaction = send("firebase_analytics_platform_interface.FirebaseAnalyticsHostApi.logTransaction", "t1")
        assertEquals(listOf("unimplemented", "logTransaction is only available on iOS.", null), transaction.value)
    }

    @Test
    fun preferencesGetBoolReadsWhatIsStored() {
        // The same options object is used for the write and the reads, so they all reach the same
        // store.
        val options = Tagged(130, listOf(null, false))
        send("shared_preferences_android.SharedPreferencesAsyncApi.setBool", "k", true, options)
        assertEquals(listOf(true), send("shared_preferences_android.SharedPreferencesAsyncApi.getBool", "k", options).value)
        // A key that was never written reads back as [null], not as false.
        assertEquals(listOf(null), send("shared_preferences_android.SharedPreferencesAsyncApi.getBool", "none", options).value)
        // A value written directly into the default file (package name plus "_preferences") is
        // visible to getString with these options, so a null first element in the options reads
        // that default file.
        activity.getSharedPreferences(activity.packageName + "_preferences", 0).edit().putString("name", "Ana").commit()
        assertEquals(listOf("Ana"), send("shared_preferences_android.SharedPreferencesAsyncApi.getString", "name", options).value)
    }

    @Test
    fun webViewHostCallsReachTheViewAndScriptResultsReply() {
        val view = WebView(activity)
        // The view, its settings and a WebViewAssets are registered under 1, 2 and 3 so that
        // tagged references can reach each of them.
        webRegistrar.instanceManager.addInstance(1L, view)
        webRegistrar.instanceManager.addInstance(2L, view.settings)
        webRegistrar.instanceManager.addInstance(3L, WebViewAssets())
        // The asset path is the file name with "flutter_assets/" in front.
        assertEquals(listOf("flutter_assets/index.html"), webview("FlutterAssetManager.getAssetFilePathByName", Tagged(128, 3L), "index.html").value)
        assertEquals(listOf(null), webview("View.setVerticalScrollBarEnabled", Tagged(128, 1L), false).value)
        assertFalse(view.isVerticalScrollBarEnabled)
        assertEquals(listOf(null), webview("WebSettings.setBuiltInZoomControls", Tagged(128, 2L), true).value)
        assertTrue(view.settings.builtInZoomControls)
        // The enum argument with index 2 selects OVER_SCROLL_NEVER; index 3 has no matching mode,
        // and the call replies with an IllegalArgumentException triple.
        assertEquals(listOf(null), webview("View.setOverScrollMode", Tagged(128, 1L), Tagged(131, 2)).value)
        assertEquals(View.OVER_SCROLL_NEVER, view.overScrollMode)
        assertEquals("IllegalArgumentException", (webview("View.setOverScrollMode", Tagged(128, 1L), Tagged(131, 3)).value as List<*>)[0])
        assertEquals(listOf(null), webview("WebSettings.setAllowContentAccess", Tagged(128, 2L), false).value)
        assertFalse(view.settings.allowContentAccess)
        assertEquals(listOf(null), webview("WebView.setWebContentsDebuggingEnabled", true).value)

        // evaluateJavascript holds back its reply until the script callback fires; the test fires
        // Robolectric's recorded callback with "2", and only then does the reply become ["2"].
        val reply = webview("WebView.evaluateJavascript", Tagged(128, 1L), "1+1")
        assertFalse(reply.replied)
        assertEquals("1+1", shadowOf(view).lastEvaluatedJavascript)
        shadowOf(view).lastEvaluatedJavascriptCallback.onReceiveValue("2")
        assertEquals(listOf("2"), reply.value)
    }

    @Test
    fun cameraXShutdownReleasesEveryCameraAndRepeatedShutdownsShareThePendingDeinit() {
        val cameraX = EarlyWakeActivator(RuntimeEnvironment.getApplication(), null)
        val release = SettableFuture.create<Void?>()
        // The only camera's release returns a future that the test completes by hand, so the
        // shutdown stays pending until then.
        cameraX.cameraRegistry.cameras["1"] = object : RecordingState() {
            override fun release() = release as com.google.common.util.concurrent.ListenableFuture<Void>
        }
        // Each future created from ReplyHandler(0, cameraX) starts or joins a shutdown of cameraX.
        val first = PlaybackCallback.create(ReplyHandler(0, cameraX))
        val second = PlaybackCallback.create(ReplyHandler(0, cameraX))
        // The first call marks the components as shut down and takes the camera out of cameras at
        // once; both futures still wait, because the second call shares the same unfinished
        // deinit.
        assertTrue(cameraX.components.shutDown)
        assertTrue(cameraX.cameraRegistry.cameras.isEmpty())
        assertFalse(first.isDone || second.isDone)
        // Completing the release finishes both pending shutdowns together.
        release.set(null)
        assertTrue(first.isDone && second.isDone)
        assertTrue(cameraX.cameraRegistry.releasingCameras.isEmpty())
        // After the release, releasingCameras and deinitFuture are cleared, so a later shutdown
        // with nothing to release is done as soon as it is created.
        assertNull(cameraX.cameraRegistry.deinitFuture)
        assertTrue(PlaybackCallback.create(ReplyHandler(0, cameraX)).isDone)
    }

    @Test
    fun captureCompleteFutureIsSettledThroughTheRequestsCompleter() {
        val request = SurfaceWrapper()
        assertFalse(request.captureCompleteFuture.isDone)
        // The capture-complete future settles only through the request's completer, and it yields
        // the value passed to resolve.
        request.completer.resolve("done")
        assertEquals("done", request.captureCompleteFuture.get())
    }

    @Test
    fun signOutTaskFinishesThePendingOperation() {
        val delegate = (activity.flutterEngine.plugins.get(GoogleSignInPlugin::class.java) as GoogleSignInPlugin).delegate
        val storage = Storage.a(activity)
        // signOut replies [null] even when nothing is stored.
        assertEquals(listOf(null), send("google_sign_in_android.GoogleSignInApi.signOut").value)
        // Both storage fields that the final check reads are filled before the second sign-out.
        storage.b = GoogleSignInAccount("ana@example.com")
        storage.c = delegate.signInClient.e as GoogleSignInOptions
        assertEquals(listOf(null), send("google_sign_in_android.GoogleSignInApi.signOut").value)
        // After the sign-out, both storage fields and the delegate's pendingOperation are null.
        assertEquals(listOf(null, null, null), listOf(storage.b, storage.c, delegate.pendingOperation))
    }

    @Test
    fun aePrecaptureStageRunsOnlyWhenEnabled() {
        for (enabled in listOf(true, false)) {
            val pipeline = SessionPipeline()
            // The ReplyHandler serves as the AsyncFunction of transformAsync over a future that is
            // already finished, using a direct executor, so the stage runs synchronously and its
            // future is done by the next line.
            val future = Futures.transformAsync(Futures.immediateVoidFuture(), ReplyHandler(1, SessionPipeline.Stage(pipeline, enabled)), MoreExecutors.directExecutor())
            assertTrue(future.isDone)
            // The precapture trigger fires once when the stage is enabled and is skipped when it
            // is not.
            assertEquals(if (enabled) 1 else 0, pipeline.controls.triggered)
        }
    }
}
