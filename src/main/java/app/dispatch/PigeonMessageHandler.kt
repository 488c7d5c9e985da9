/*
 * Routes callbacks from camera, WebView, media, billing and platform-channel code through one
 * class: the integer `type` chooses the branch in `attachCompleter` and `onMessage`, and `target`
 * holds the object that branch casts and works on. The other interface methods ignore `type` and
 * each expects one fixed kind of `target`: auto-flash task, capture node, result callback or
 * player state. Both fields are set once in the constructor and never change. The caller must pair
 * each instance with the matching `type`, `target` and interface method, because a wrong pairing
 * shows up only as a `ClassCastException` at call time.
 */
package app.dispatch

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.net.http.SslCertificate
import android.util.Log
import android.webkit.ClientCertRequest
import app.billing.params.PurchaseTokenParams
import app.callbacks.CallbackAdapter
import app.camera.CameraController
import app.camera.bridge.Callbacks
import app.camera.camera2.CapturePipeline
import app.camera.bridge.StateListener
import imaging.ImageReaderProxy as FrameReader
import app.backpress.ResultPredicate as ResultChecker
import app.camera.compat.CameraAccessFailure as OpenException
import androidx.camera.core.Logger
import androidx.concurrent.futures.CallbackToFutureAdapter as FutureBridge
import pigeon.bridge.PigeonErrorHandler as ChannelErrors
import com.google.common.util.concurrent.AsyncFunction as AsyncTransform
import app.futures.ImmediateFuture as ImmediateFutures
import app.futures.TimeoutResolver as TimeoutFuture
import app.codec.PigeonUtils
import app.media.MediaPlayerApi
import app.pigeon.CameraXError as CameraError
import app.pigeon.MeteringPointProxyApi
import P5.QualitySelectorProxyApi
import P5.PigeonApiQualitySelector
import app.pigeon.RecorderApi
import app.pigeon.ResultCallback
import P5.VideoQuality
import app.player.PlaybackSession
import app.player.PlayerState
import app.player.events.PlayerListener
import V5.Messages
import V5.InAppPurchasePlugin
import R5.i_2 as PurchaseResultHandler
import app.recording.RecordingSpec
import app.recording.VideoRecorder
import app.webview.ClientCertRequestApi
import app.webview.g0_2 as SslCertificateApi
import app.webview.PigeonError as WebViewError
import app.webview.WebViewProxyApi
import app.webview.PigeonProxyApiRegistrar as WebViewRegistrar
import com.google.common.util.concurrent.ListenableFuture
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import io.flutter.plugin.common.BasicMessageChannel
import androidx.camera.video.FallbackStrategy
import androidx.camera.core.MeteringPoint
import androidx.media3.common.util.ListenerSet

/** Shared callback object; [type] picks which handler body runs against [target]. */
class PigeonMessageHandler(
    val type: Int,
    val target: Any?
) : FrameReader.OnImageAvailableListener, BasicMessageChannel.MessageHandler<Any?>, BasicMessageChannel.Reply<Any?>, ListenerSet.Event<Any?>,
    FutureBridge.Resolver<Any?>, AsyncTransform<Any?, Any?> {

    /**
     * Only a `true` input starts waiting for a capture result; `false` or null returns
     * `ImmediateFutures.Done.NULL` without registering any listener.
     */
    override fun apply(input: Any?): ListenableFuture<Any?> {
        val required = input as Boolean?
        val task = target as CapturePipeline.AutoFlashTask
        if (required == true) {
            val timeoutNanos = task.timeoutNanos
            val checker = ResultChecker(6)
            // `toMillis` truncates toward zero, so 1_000_000_000 ns becomes 1000 ms and 1_500_000
            // ns becomes 1 ms.
            val timeoutMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos)
            val listener = CapturePipeline.ResultListener(checker)
            val control = task.cameraControl
            // The listener must be added to the camera control before its future is watched, so
            // results that arrive right away are not missed.
            control.addCaptureResultListener(listener)
            val removal = Runnable { control.removeCaptureResultListener(listener) }
            val future = listener.future
            // Runs the removal on the control's executor once the listener's future finishes, so
            // each wait unregisters its own listener and listeners do not pile up across calls.
            future.delegate.addListener(removal, control.executor)
            // The wrapped future gets the task's scheduler and the millisecond limit computed
            // above, and is then turned into a `ListenableFuture` by the bridge.
            return FutureBridge.getFuture(TimeoutFuture(future, task.scheduler, timeoutMillis))
        }
        return ImmediateFutures.Done.NULL as ListenableFuture<Any?>
    }

    /**
     * Takes only the newest image from the reader; a null image does nothing. An
     * `IllegalStateException` raised while acquiring or forwarding is logged and swallowed.
     */
    override fun onImageAvailable(reader: FrameReader) {
        val node = target as ConfigDao
        try {
            val image = reader.acquireLatestImage()
            if (image != null) {
                // With no pending request there is no one to hand the image to, so it is closed
                // here to release it back to the reader.
                if (node.request == null) {
                    Logger.log(5, "CaptureNode")
                    image.close()
                    return
                }
                val edge = node.edge
                // Throws `NullPointerException` when no edge is set; the catch below handles only
                // `IllegalStateException`, so this escapes to the caller.
                Objects.requireNonNull(edge)
                val consumer = edge.imageConsumer
                val request = node.request
                // From here on, the consumer owns the image together with the request it answers.
                consumer.accept(ImageInput(request, image))
                return
            }
        } catch (e: IllegalStateException) {
            Logger.error("CaptureNode")
        }
    }

    override fun attachCompleter(completion: FutureBridge.Completer<Any?>): Any {
        when (type) {
            // Stores the completer so that code holding the same `AtomicReference` can finish the
            // future later; the returned string only labels the future.
            11 -> {
                (target as AtomicReference<Any?>).set(completion)
                return "Data closed"
            }
            else -> {
                val controller = target as CameraController
                try {
                    // The state callback is merged from three sources: the session config's device
                    // callbacks, the session holder's callback, and a `StateListener` tied to this
                    // completer. All of them see every state change of the opened device.
                    val sessionSetup = controller.attachState.activeBuilder().build()
                    val sessionCallbacks = ArrayList(sessionSetup.deviceStateCallbacks)
                    sessionCallbacks.add(controller.sessionHolder.stateCallback)
                    sessionCallbacks.add(StateListener(controller, completion))
                    val cameraManager = controller.cameraManager
                    val cameraId = controller.cameraInfo.cameraId
                    val executor = controller.executor
                    val callback: CameraDevice.StateCallback = Callbacks.combine(sessionCallbacks)
                    val impl = cameraManager.impl
                    try {
                        // `CameraAccessException` is wrapped so one handler covers it. Every
                        // failure is routed into `completion.setException`, so callers see a
                        // failed future instead of an exception from `attachCompleter`.
                        impl.manager.openCamera(cameraId, executor, callback)
                    } catch (e: CameraAccessException) {
                        throw OpenException(e)
                    }
                } catch (e: OpenException) {
                    controller.debugLog("Unable to open camera for configAndClose: " + e.message)
                    completion.setException(e)
                } catch (e: RuntimeException) {
                    controller.debugLog("Unable to open camera for configAndClose: " + e.message)
                    completion.setException(e)
                }
                return "configAndCloseTask"
            }
        }
    }

    /**
     * A list reply with more than one element is read as an error triple of code, message and
     * details. A list of zero or one element counts as success, and any non-list reply, including
     * null, is reported as a channel error.
     */
    override fun reply(state: Any?) {
        val isList = state is List<*>
        val callback = target as ResultCallback
        if (isList) {
            val list = state as List<*>
            if (list.size > 1) {
                // For example, `["bad", "msg", null]` becomes a failure carrying a `CameraError`
                // with code "bad", message "msg" and null details.
                callback.invoke(Result.failure(CameraError(list[0] as String, list[1] as String, list[2] as String?)))
                return
            }
            callback.invoke(Result.success(Unit))
            return
        }
        // The failure always names the ZoomState `pigeon_newInstance` channel, whatever call this
        // callback belongs to.
        val failure = ChannelErrors.channelFailure(
            "dev.flutter.pigeon.camera_android_camerax.ZoomState.pigeon_newInstance",
            "channelName",
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ZoomState.pigeon_newInstance'.",
            ""
        )
        callback.invoke(failure)
    }

    /**
     * Each branch replies with a one-element list holding the result, or null when there is none,
     * or a three-element error list; only type 6 builds its error list through PigeonUtils.
     */
    override fun onMessage(envelope: Any?, callback: BasicMessageChannel.Reply<Any?>) {
        val owner = target
        when (type) {
            1 -> {
                // Arguments are `[identifier, quality]`; the built `RuleStrategy` is registered
                // under the identifier chosen on the Dart side, and success replies `[null]`.
                val api: PigeonApiQualitySelector = owner as QualitySelectorProxyApi
                val args = envelope as List<Any?>
                val identifier = args[0] as Long
                val option = args[1] as VideoQuality
                val wrapped: List<Any?> = try {
                    val instanceManager = api.registrar.instanceManager
                    val quality = QualitySelectorProxyApi.toQuality(option)
                    val rule = FallbackStrategy.RuleStrategy(quality, 1)
                    instanceManager.addDartCreatedInstance(identifier, rule)
                    listOf(null)
                } catch (e: Throwable) {
                    // A `CameraError` keeps its own code, message and details. Any other
                    // `Throwable` becomes its simple class name, its `toString()` text, and a
                    // string with its cause and stack trace.
                    if (e is CameraError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                callback.reply(wrapped)
                return
            }
            2 -> {
                owner as MeteringPointProxyApi
                val point = (envelope as List<Any?>)[0] as MeteringPoint
                val wrapped: List<Any?> = try {
                    // The metering point's size is replied as a `Double`.
                    listOf(point.size.toDouble())
                } catch (e: Throwable) {
                    if (e is CameraError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                callback.reply(wrapped)
                return
            }
            3 -> {
                owner as RecorderApi
                val recorder = (envelope as List<Any?>)[0] as VideoRecorder
                val wrapped: List<Any?> = try {
                    // If the latest value from `specSource` is not a `RecordingSpec`, the
                    // `ClassCastException` is caught and replied as an error list.
                    listOf((VideoRecorder.latestValue(recorder.specSource) as RecordingSpec).video().quality())
                } catch (e: Throwable) {
                    if (e is CameraError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                callback.reply(wrapped)
                return
            }
            5 -> {
                val list = ArrayList<Any?>()
                val token = (envelope as ArrayList<*>)[0] as String?
                val handler = PurchaseResultHandler(list, callback)
                // With no client, the reply is built by `Messages.b` from
                // `InAppPurchasePlugin.b()`, and nothing is submitted.
                val client = (owner as InAppPurchasePlugin).a
                if (client == null) {
                    callback.reply(Messages.b(InAppPurchasePlugin.b()))
                } else {
                    try {
                        // A null token is rejected before any request is built; the
                        // `RuntimeException` catch turns the rejection into an error reply.
                        if (token == null) {
                            throw IllegalArgumentException("Purchase token must be set")
                        }
                        val params = PurchaseTokenParams()
                        params.purchaseToken = token
                        // Submission is asynchronous: `onMessage` returns before the result comes
                        // back through the adapter and `handler`.
                        client.submit(params, CallbackAdapter(7, handler))
                    } catch (e: RuntimeException) {
                        val errorResponse: ArrayList<Any?> = Messages.b(
                            Messages.FlutterError("error", e.message, Log.getStackTraceString(e))
                        )
                        // Errors go out through `handler.reply`, not straight through `callback`.
                        handler.reply.reply(errorResponse)
                    }
                }
                return
            }
            6 -> {
                val api = owner as MediaPlayerApi
                val wrapped: List<Any?> = try {
                    // Replies with a snapshot of the player. Unlike the other branches, this one
                    // formats errors with `PigeonUtils.wrapError`.
                    listOf((api.player as PlaybackSession).snapshot())
                } catch (e: Throwable) {
                    PigeonUtils.wrapError(e)
                }
                callback.reply(wrapped)
                return
            }
            8 -> {
                owner as ClientCertRequestApi
                val request = (envelope as List<Any?>)[0] as ClientCertRequest
                val wrapped: List<Any?> = try {
                    // Ignores the WebView client-certificate request, so no certificate is
                    // supplied, then replies `[null]`; `WebViewError` supplies its own error
                    // fields.
                    request.ignore()
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is WebViewError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                callback.reply(wrapped)
                return
            }
            9 -> {
                owner as SslCertificateApi
                val certificate = (envelope as List<Any?>)[0] as SslCertificate
                val wrapped: List<Any?> = try {
                    // Replies with the certificate's `issuedTo` value.
                    listOf(certificate.issuedTo)
                } catch (e: Throwable) {
                    if (e is WebViewError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                callback.reply(wrapped)
                return
            }
            else -> {
                // Every `type` not matched above lands here: it wraps `api` in a new `Impl` and
                // stores it under the Dart-supplied identifier.
                val api = owner as WebViewProxyApi
                val identifier = (envelope as List<Any?>)[0] as Long
                val wrapped: List<Any?> = try {
                    val instanceManager = (api.registrar as WebViewRegistrar).instanceManager
                    val instance = WebViewProxyApi.Impl(api)
                    instanceManager.addInstance(identifier, instance)
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is WebViewError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                callback.reply(wrapped)
                return
            }
        }
    }

    /**
     * Sends each listener the current value of the player state's `info`, as read at the moment of
     * dispatch.
     */
    override fun invoke(listener: Any?) {
        (listener as PlayerListener).onStateChanged((target as PlayerState).info.value)
    }
}
