/*
 * Routes many unrelated callbacks through one class: the `kind` given at construction picks a
 * branch, and `target` holds the object that branch casts and works on. As a message handler, each
 * branch reads a positional argument list and calls a camera, web view, preferences, file, ad ID,
 * service or analytics operation. It then replies with a one-element list on success, or with an
 * error list (three elements in the inline form: code, message, details). As a reply receiver it
 * reads that same shape back into a `Result` for a `ResultCallback`. Only `onMessage` and
 * `onComplete` look at `kind`, but every method casts `target`, so a kind and target that don't
 * match fail with a `ClassCastException` when called.
 */
package camerax.pigeon

import app.adid.AdIdFetcher
import app.adid.AdIdStore
import app.adid.DeviceInfoCallback
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.util.Log
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.camera.core.CameraSelector
import app.camera.core.CaptureUseCase as ImageCapture
import androidx.camera.core.Logger
import camerax.CameraContext
import app.pigeon.CameraXError as CameraError
import camerax.CameraPlugin
import camerax.CaptureCallback
import app.pigeon.CharacteristicsReader
import app.pigeon.ProviderHost as ProcessCameraProviderProxy
import app.pigeon.ResultCallback as ReplyCallback
import camerax.ResultCallback
import app.pigeon.Replies as ResultCallbacks
import app.pigeon.SystemServicesManager
import camerax.SystemServicesProxy
import captions.SurfaceUpdater
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.N_2
import kotlinx.coroutines.launch
import app.dispatch.ExecutorProvider as CameraExecutors
import extractor.ScopePool
import files.FileStore
import firebase.CompletionHandler
import app.plugin.tasks.FirebaseAnalyticsWrapper
import app.plugin.tasks.PluginCallTask
import app.plugin.tasks.TaskListener
import futures.FutureAdapter
import imaging.ImageReaderProxy
import app.camera.info.CameraInfoHandle as Camera2CameraInfo
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.android.replay.ReplayIntegration
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import app.camera.lifecycle.CameraProvider as ProcessCameraProvider
import media.CaptureResult
import playback.PlaybackEvent
import app.codec.PigeonUtils
import app.codec.SharedPreferencesPigeonOptions
import app.codec.SharedPreferencesHost as SharedPrefsApi
import services.ServiceHolder
import services.ServiceMessages
import app.dispatch.SurfaceLogger
import surface.SurfaceQueue
import sync.RateLimiter
import com.google.android.gms.tasks.TaskCompletionSource as PluginTaskCompleter
import webview.GeolocationCallbackProxy
import webview.OverScrollMode
import app.webview.PigeonError
import webview.ViewProxy
import webview.ViewProxyImpl
import webview.WebSettingsProxy
import webview.WebViewProxy
import app.webview.PigeonProxyApiRegistrar as WebViewRegistrar
import zsl.CacheManager
import io.flutter.plugin.common.BasicMessageChannel
import androidx.media3.common.util.ListenerSet

/**
 * Shared callback implementation; [kind] selects which behaviour runs and
 * [target] holds the object the selected behaviour works on.
 */
class PigeonHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) :
    FutureAdapter.VoidFutureDescriber,
    BasicMessageChannel.MessageHandler<Any?>,
    BasicMessageChannel.Reply<Any?>,
    OnCompleteListener<Any?>,
    SurfaceQueue.ValueCallback,
    ListenerSet.Event<Any?>,
    ScopeCallback,
    ImageReaderProxy.OnImageAvailableListener {
    /**
     * Builds the kind-13 handler that `invoke` relies on: only `captureResult` becomes `target`,
     * and the playback listener argument is not kept.
     */
    constructor(playback: PlaybackEvent.PlaybackListener, captureResult: CaptureResult) : this(13, captureResult)
    /**
     * Hands the generation number and the logger to `SurfaceUpdater`, together with the outputs of
     * the `ScopePool` held as `target`.
     */
    override fun onSurfaceUpdate(gen: Long, logger: SurfaceLogger?) {
        SurfaceUpdater.update(gen, logger, (target as ScopePool).outputs)
    }

    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        val manager = target as CacheManager
        try {
            // A null image means nothing new is ready, so nothing reaches the sink; each non-null
            // image is passed on to the `CacheManager`'s `imageSink`.
            var image = imageReader.acquireLatestImage()
            if (image != null) {
                manager.imageSink.accept(image)
            }
        } catch (e: IllegalStateException) {
            e.message
            // An `IllegalStateException` while acquiring or passing on the image is only logged
            // under the `ZslControlImpl` tag, so that frame is dropped and the exception does not
            // leave the listener.
            Logger.w("ZslControlImpl")
        }
    }

    override fun describeVoidFuture(completer: FutureAdapter.PlaybackCallback): Any {
        val adapter = VoidFutureAdapter(0, completer)
        val executor = CameraExecutors.directExecutor()
        val future = target as ListenableFuture<*>
        // The `VoidFutureAdapter` wrapping the completer is registered on the future held as
        // `target`, using the executor from `CameraExecutors.directExecutor()`, so it runs once
        // that future completes.
        future.addListener(adapter, executor)
        // The returned text only labels the future, for example `transformVoidFuture [` followed
        // by the future's `toString()` and `]`.
        return "transformVoidFuture [" + future + "]"
    }

    /**
     * Each kind expects a fixed argument order and casts by index; the casts before each `try` are
     * outside the error handling, so a mismatched list throws instead of replying.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (this.kind) {
            1 -> {
                val reader = target as CharacteristicsReader
                val args = message as List<Any?>
                val cameraInfo = args[0] as Camera2CameraInfo
                val key = args[1] as CameraCharacteristics.Key<*>
                // Success is wrapped as a one-element list, the same shape that `reply()` below
                // reads as success.
                val wrapped: List<Any?> = try {
                    listOf(reader.findCharacteristic(cameraInfo, key))
                } catch (exception: Throwable) {
                    // A `CameraError` keeps its own code, message and details as the three-element
                    // error list.
                    if (exception is CameraError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        // Any other throwable becomes class name, `toString()`, and cause plus
                        // stack trace; for example, `IllegalStateException("x")` gives
                        // `["IllegalStateException", "java.lang.IllegalStateException: x", "Cause:
                        // null, Stacktrace: ..."]`.
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception),
                        )
                    }
                }
                reply.reply(wrapped)
            }

            3 -> {
                val args = message as List<Any?>
                val imageCapture = args[0] as ImageCapture
                val systemServicesManager = args[1] as SystemServicesManager
                val callback = ReplyCallback(reply, 0)
                val plugin = target as CameraPlugin
                // The temporary file is created in the app's cache directory, taken from the
                // plugin's `CameraContext`, with a `CAP` prefix and `.jpg` suffix, before any
                // capture starts.
                val cacheDir = (plugin.cameraContext as CameraContext).context.cacheDir
                val outputFile = try {
                    File.createTempFile("CAP", ".jpg", cacheDir)
                } catch (e: IOException) {
                    // If the file cannot be created, the failure goes to the reply-backed callback
                    // and the method returns without starting a capture.
                    ResultCallbacks.fail(callback, e)
                    return
                } catch (e: SecurityException) {
                    ResultCallbacks.fail(callback, e)
                    return
                }
                val options = ImageCapture.OutputFileOptions(outputFile)
                val captureCallback = CaptureCallback(plugin, outputFile, callback, systemServicesManager)
                // `takePicture` runs on a new single-thread executor, and `CaptureCallback`
                // receives the plugin, file, reply callback and services manager; no reply is sent
                // from this method.
                imageCapture.takePicture(options, Executors.newSingleThreadExecutor(), captureCallback)
            }

            4 -> {
                val providerProxy = target as ProcessCameraProviderProxy
                val args = message as List<Any?>
                val provider = args[0] as ProcessCameraProvider
                val selector = args[1] as CameraSelector
                val useCases = args[2] as List<*>
                // Binds the given use cases to the provider for the selector through the proxy,
                // with the same reply envelope as kind 1.
                val wrapped: List<Any?> = try {
                    listOf(providerProxy.bindToLifecycle(provider, selector, useCases))
                } catch (exception: Throwable) {
                    if (exception is CameraError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception),
                        )
                    }
                }
                reply.reply(wrapped)
            }

            5 -> {
                val servicesProxy = target as SystemServicesProxy
                val args = message as List<Any?>
                val manager = args[0] as SystemServicesManager
                val prefix = args[1] as String
                val suffix = args[2] as String
                // Same envelope as kinds 1 and 4, around the proxy's temporary file path for the
                // given prefix and suffix.
                val wrapped: List<Any?> = try {
                    listOf(servicesProxy.getTempFilePath(manager, prefix, suffix))
                } catch (exception: Throwable) {
                    if (exception is CameraError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception),
                        )
                    }
                }
                reply.reply(wrapped)
            }

            6 -> {
                val args = message as List<Any?>
                val appName = args[0] as String?
                val callback = CompletionHandler(0, reply)
                val plugin = target as FirebaseAnalyticsWrapper
                val completer = PluginTaskCompleter<Any?>()
                // `PluginCallTask` runs on Firebase core's cached thread pool with the completer,
                // off the message thread; the reply is not sent here.
                FlutterFirebasePlugin.cachedThreadPool.execute(PluginCallTask(plugin, appName, completer, 0))
                val task = completer.task
                // The completer's task gets a `TaskListener` holding the plugin and the
                // reply-backed `CompletionHandler`, which carries the eventual answer.
                task.addOnCompleteListener(TaskListener(plugin, callback))
            }

            8 -> {
                val callback = ReplyCallback(reply, 2)
                val store = target as AdIdStore
                // Three paths, cheapest first: cached `adInfo` answers at once; otherwise a cached
                // `adId` goes straight to `DeviceInfoCallback`; otherwise `AdIdFetcher` runs in a
                // coroutine on the store's scope and reports to the same callback.
                val adInfo = store.adInfo
                if (adInfo == null) {
                    val onAdId = DeviceInfoCallback(store, callback)
                    val adId = store.adId
                    if (adId != null) {
                        onAdId.invoke(adId)
                    } else {
                        store.scope.launch { AdIdFetcher(store, onAdId).fetch() }
                    }
                } else {
                    callback.invoke(Result.success(adInfo))
                }
            }

            9 -> {
                val holder = target as ServiceHolder
                var errors = ArrayList<Any?>()
                try {
                    // A null service throws `ServiceHolder.notInitialized()`, which the catch
                    // turns into the error reply.
                    val service = holder.service ?: throw ServiceHolder.notInitialized()
                    // On success the reply is the one-element list `[isEnabled()]`.
                    errors.add(0, service.isEnabled())
                } catch (error: Throwable) {
                    // Any error replaces the whole list with the result of
                    // `ServiceMessages.wrapError`.
                    errors = ServiceMessages.wrapError(error)
                }
                reply.reply(errors)
            }

            10 -> {
                val prefsApi = target as SharedPrefsApi
                val args = message as List<Any?>
                val key = args[0] as String
                val options = args[1] as SharedPreferencesPigeonOptions
                val configs: List<Any?> = try {
                    // Looks up `key` under the given options; errors are wrapped by
                    // `PigeonUtils.wrapError` rather than by the inline three-element form used by
                    // the camera and web view kinds.
                    listOf(prefsApi.getValue(key, options))
                } catch (error: Throwable) {
                    PigeonUtils.wrapError(error)
                }
                reply.reply(configs)
            }

            12 -> {
                val store = target as FileStore
                val args = message as List<Any?>
                val first = args[0] as String
                val second = args[1] as String?
                val chunks: List<Any?> = try {
                    // `second` may be null; the resolved value is replied as a one-element list,
                    // and errors use `PigeonUtils.wrapError` as in kind 10.
                    listOf(store.resolve(first, second))
                } catch (error: Throwable) {
                    PigeonUtils.wrapError(error)
                }
                reply.reply(chunks)
            }

            14 -> {
                val geolocationProxy = target as GeolocationCallbackProxy
                val args = message as List<Any?>
                val callback = args[0] as GeolocationPermissions.Callback
                val origin = args[1] as String
                val allow = args[2] as Boolean
                val retain = args[3] as Boolean
                val wrapped: List<Any?> = try {
                    // Answers the pending WebView geolocation prompt for `origin`: `allow` grants
                    // or denies, and `retain` asks WebView to remember the decision; success
                    // replies `[null]`.
                    callback.invoke(origin, allow, retain)
                    listOf(null)
                } catch (exception: Throwable) {
                    if (exception is PigeonError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception),
                        )
                    }
                }
                reply.reply(wrapped)
            }

            15 -> {
                val viewProxy: ViewProxy = target as ViewProxyImpl
                val args = message as List<Any?>
                val view = args[0] as View
                val mode = args[1] as OverScrollMode
                val wrapped: List<Any?> = try {
                    // Mapped by `OverScrollMode` ordinal, so the enum's order matters: ordinal 1
                    // sets `OVER_SCROLL_IF_CONTENT_SCROLLS`. An ordinal above 3 matches no branch,
                    // leaves the view unchanged and still replies `[null]`.
                    when (mode.ordinal) {
                        0 -> view.overScrollMode = View.OVER_SCROLL_ALWAYS
                        1 -> view.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
                        2 -> view.overScrollMode = View.OVER_SCROLL_NEVER
                        3 -> {
                            // UNKNOWN has no native over-scroll value.
                            val registrar = viewProxy.registrar as WebViewRegistrar
                            val unknown = OverScrollMode.UNKNOWN
                            // This is caught below and replied as `IllegalArgumentException`, its
                            // `toString()`, and its cause with stack trace.
                            throw IllegalArgumentException("$unknown doesn't represent a native value.")
                        }
                    }
                    listOf(null)
                } catch (exception: Throwable) {
                    if (exception is PigeonError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception),
                        )
                    }
                }
                reply.reply(wrapped)
            }

            16 -> {
                val settingsProxy = target as WebSettingsProxy
                val args = message as List<Any?>
                val settings = args[0] as WebSettings
                val allow = args[1] as Boolean
                val wrapped: List<Any?> = try {
                    // Sets whether this `WebSettings` allows content URL access; success replies
                    // `[null]`.
                    settings.allowContentAccess = allow
                    listOf(null)
                } catch (exception: Throwable) {
                    if (exception is PigeonError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception),
                        )
                    }
                }
                reply.reply(wrapped)
            }

            else -> {
                val webViewProxy = target as WebViewProxy
                val args = message as List<Any?>
                val enabled = args[0] as Boolean
                val wrapped: List<Any?> = try {
                    // This is a static WebView setting, so it applies to every WebView in the
                    // process, not to one instance.
                    WebView.setWebContentsDebuggingEnabled(enabled)
                    listOf(null)
                } catch (exception: Throwable) {
                    if (exception is PigeonError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception),
                        )
                    }
                }
                reply.reply(wrapped)
            }
        }
    }

    override fun reply(result: Any?) {
        val callback = target as ResultCallback
        if (result is List<*>) {
            // Any list longer than one element is read as an error: `["e", "bad", null]` becomes
            // `CameraError("e", "bad", null)`. An empty list or a one-element list such as
            // `[null]` counts as success.
            if (result.size > 1) {
                callback.invoke(
                    Result.failure<Unit>(CameraError(result[0] as String, result[1] as String, result[2] as String?))
                )
                return
            }
            callback.invoke(Result.success(Unit))
            return
        }
        // A non-list reply, such as null when nothing answered on the channel, becomes a
        // `channel-error` failure whose message always names this fixed `CaptureRequestOptions`
        // channel.
        callback.invoke(
            Result.failure<Unit>(
                CameraError(
                    "channel-error",
                    "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CaptureRequestOptions.pigeon_newInstance'.",
                    "",
                )
            )
        )
    }

    /**
     * The `ListenerSet` calls this once per listener; each `PlaybackEvent` records the
     * `CaptureResult` held as `target`, which the kind-13 constructor sets.
     */
    override fun invoke(listener: Any?) {
        val event = listener as PlaybackEvent
        val captureResult = target as CaptureResult
        event.record(captureResult)
        val value = captureResult.value
    }

    override fun onComplete(task: Task<Any?>) {
        // Kind 7 passes the finished task to the rate-limit listener; every other kind ignores the
        // task and passes `target`, cast to `Intent`, to `N_2.b`.
        when (this.kind) {
            7 -> {
                (target as RateLimiter.OnRateLimitListener).onTaskComplete(task)
            }

            else -> {
                N_2.b(target as Intent)
            }
        }
    }

    override fun run(scope: IScope) {
        // Passes the `ObjectRef` held as `target` and the scope to `ReplayIntegration.h`.
        ReplayIntegration.h(target as Ref.ObjectRef<*>, scope)
    }
}
