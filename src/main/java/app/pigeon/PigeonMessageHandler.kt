/*
 * Serves many platform callback interfaces from one class: the integer caseId fixed at
 * construction chooses which branch of each method runs, and target is the object that branch
 * casts and works on. onMessage unpacks a positional argument list from a channel message, calls
 * into the target and replies. It replies either at once with a wrapped list or later through a
 * callback that holds the reply. reply turns the answer to an outgoing pigeon_newInstance call
 * into a Result for a stored callback. The other overrides adapt the same instance to listener
 * events, scope callbacks, future completers and a capture-session function, so each caseId must
 * be paired with the target type its branch casts to, or a ClassCastException is thrown.
 */
package app.pigeon

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.Display
import androidx.camera.core.CameraControl
import androidx.camera.core.ImageProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import io.flutter.plugins.camerax.DeviceOrientationManager
import P5.VideoQuality
import io.flutter.plugins.imagepicker.GeneralOptions
import io.flutter.plugins.imagepicker.MediaSelectionOptions
import app.codec.SharedPreferencesPigeonOptions
import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.android.replay.capture.CaptureStrategy
import kotlin.jvm.internal.Ref
import P5.QualitySelectorProxyApi
import P5.T0_2
import P5.U_2
import P5.d0_2
import P5.i0_2
import P5.PigeonApiQualitySelector
import P5.o0_2
import app.adid.AdIdFetcher
import app.adid.AdIdStore
import app.codec.PigeonUtils
import app.codec.SharedPreferencesHost
import app.googlesignin.GoogleSignInPlugin
import app.googlesignin.ReplyResult
import app.videoplayer.VideoPlayer
import app.videoplayer.VideoPlayerUtils
import kotlinx.coroutines.launch
import io.flutter.plugin.common.BasicMessageChannel
import app.webview.PigeonError
import app.dispatch.PigeonCallbackDispatcher
import com.google.common.util.concurrent.Futures
import androidx.arch.core.util.Function
import androidx.camera.video.QualitySelector
import androidx.camera.video.FallbackStrategy
import androidx.media3.common.util.ListenerSet
import androidx.camera.core.Logger
import androidx.media3.common.PlaybackParameters
import androidx.media3.exoplayer.analytics.AnalyticsListener

/**
 * One handler class serving several callers; [caseId] selects the behaviour
 * and [target] is the object that behaviour works on.
 */
class PigeonMessageHandler(
    @JvmField val caseId: Int,
    @JvmField val target: Any?,
) : BasicMessageChannel.MessageHandler<Any?>, BasicMessageChannel.Reply<Any?>,
    ListenerSet.Event<Any?>,
    ScopeCallback, CallbackToFutureAdapter.Resolver<Any?>, Function<Any?, Any?> {

    /**
     * Builds a handler with caseId 12 that keeps the PlaybackParameters as target and discards the
     * event time; with caseId 12, invoke takes its else branch and hands these parameters to
     * AnalyticsListener.l.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(ignored: AnalyticsListener.EventTime?, value: PlaybackParameters) : this(12, value)

    /**
     * Ignores caseId and treats target as u.e0_2; the check of target.j against OPENED and the
     * call to target.q(target.f) both run while the lock on target.a is held, so other code
     * synchronized on that object cannot run between them.
     */
    fun closeIfOpen() {
        val target = this.target as u.e0_2
        synchronized(target.a) {
            if (target.j == u.e0_2.a_2.OPENED) {
                target.q(target.f)
            }
        }
    }

    /**
     * Ignores both its input and caseId and always returns null; target must be a u.G0_2, and
     * nothing happens unless target.i is SESSION_INITIALIZED, so a second call after the state
     * change does no work.
     */
    override fun apply(input: Any?): Any? {
        val target = this.target as u.G0_2
        val captureSession = target.d
        if (target.i == u.G0_2.a_2.SESSION_INITIALIZED) {
            val surfaces = target.h.b()
            val pcsSurfaces = ArrayList<I.f1_2>()
            for (surface in surfaces) {
                // The check result and message go to H.z_2.e before the cast below, which throws
                // ClassCastException for any surface that is not an I.f1_2.
                H.z_2.e(
                    "Surface must be SessionProcessorSurface",
                    surface is I.f1_2
                )
                pcsSurfaces.add(surface as I.f1_2)
            }
            // The surfaces keep the order in which target.h.b() returned them.
            target.g = u.N_2(captureSession, pcsSurfaces)
            Logger.isDebugEnabled("ProcessingCaptureSession")
            target.a.i()
            // The new state is stored before the pending items below are replayed.
            target.i = u.G0_2.a_2.ON_CAPTURE_SESSION_STARTED
            val pendingConfig = target.f
            // A pending value in target.f is passed to target.c only when it is non-null.
            if (pendingConfig != null) {
                target.c(pendingConfig)
            }
            if (target.j != null) {
                target.f(target.j)
                // target.j is set to null after being handed to target.f, so that value is passed
                // on only once.
                target.j = null
            }
        }
        return null
    }

    /**
     * Returns a label string that CallbackToFutureAdapter uses when describing the future; only
     * caseId 17 treats target as a Deferred, and every other caseId casts it to u.B_2.c_2.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (caseId) {
            17 -> {
                val target = this.target as kotlinx.coroutines.Deferred<*>
                // invokeOnCompletion runs its handler once the Deferred reaches a final state,
                // whether by finishing, failing or being cancelled; m2.a_2 receives both the
                // completer and the Deferred.
                target.invokeOnCompletion(m2.a_2(completer, target))
                return "Deferred.asListenableFuture"
            }

            else -> {
                val target = this.target as u.B_2.c_2
                target.b.i.c()
                // The future resolves with null right after target.b.i.c() returns; if that call
                // throws, set is never reached.
                completer.set(null)
                return "invokePostCaptureFuture"
            }
        }
    }

    // A list reply carries an error (code, message, details) when it has more than one
    // element and means success otherwise; any other reply means the channel was unreachable.
    override fun reply(reply: Any?) {
        val target = target
        // Each caseId pairs one callback type with one channel name; case 4 builds a CameraXError,
        // and the other three branches build a PigeonError.
        when (caseId) {
            4 -> {
                val callback = target as i0_2
                if (reply is List<*>) {
                    // For example, a reply of ["code", "msg", null] has size 3 and becomes a
                    // failure, while an empty list or [null] has size 0 or 1 and becomes
                    // Result.success(Unit).
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        // Index 2 holds the details, which may be null; the code and message at
                        // indexes 0 and 1 must be non-null Strings or the cast throws.
                        val details = reply[2] as String?
                        callback.invoke(Result.failure(CameraXError(code, message, details)))
                    } else {
                        callback.invoke(Result.success(Unit))
                    }
                } else {
                    // Any reply that is not a List, including null, makes J5.l_2.b build a value
                    // from the channel name and the text channel-error, and that value is passed
                    // straight to the callback.
                    val error = J5.l_2.b(
                        "dev.flutter.pigeon.camera_android_camerax.VideoOutput.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoOutput.pigeon_newInstance'.",
                        ""
                    )
                    callback.invoke(error)
                }
            }

            13 -> {
                val callback = target as d0_2
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        callback.invoke(Result.failure(PigeonError(code, message, details)))
                    } else {
                        callback.invoke(Result.success(Unit))
                    }
                } else {
                    // Same shape as case 4, but the value for an unreachable channel comes from
                    // android.support.v4.media.a_2.d and names the AndroidMessage channel.
                    val error = android.support.v4.media.a_2.d(
                        "dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance'.",
                        ""
                    )
                    callback.invoke(error)
                }
            }

            14 -> {
                val callback = target as U_2
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        callback.invoke(Result.failure(PigeonError(code, message, details)))
                    } else {
                        callback.invoke(Result.success(Unit))
                    }
                } else {
                    // This branch names the PermissionRequest channel.
                    val error = android.support.v4.media.a_2.d(
                        "dev.flutter.pigeon.webview_flutter_android.PermissionRequest.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PermissionRequest.pigeon_newInstance'.",
                        ""
                    )
                    callback.invoke(error)
                }
            }

            else -> {
                // Any caseId not listed above, including 4-free values such as 0 or 12, reaches
                // this branch and needs target to be an o0_2.
                val callback = target as o0_2
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        callback.invoke(Result.failure(PigeonError(code, message, details)))
                    } else {
                        callback.invoke(Result.success(Unit))
                    }
                } else {
                    // This branch names the WebSettingsCompat channel.
                    val error = android.support.v4.media.a_2.d(
                        "dev.flutter.pigeon.webview_flutter_android.WebSettingsCompat.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebSettingsCompat.pigeon_newInstance'.",
                        ""
                    )
                    callback.invoke(error)
                }
            }
        }
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Unlisted caseIds reach the last branch, which casts target to VideoPlayer.
        when (caseId) {
            // Arguments arrive as [CameraControl, Double], and the fraction is narrowed to Float
            // for setLinearZoom; nothing is replied in this branch, because FutureResultCallback
            // passes the outcome to ResultCallback(reply, 0) once the zoom future completes.
            0 -> {
                val args = message as List<Any?>
                val cameraControlArg = args[0] as CameraControl
                val fractionArg = args[1] as Double
                val callback = ResultCallback(reply, 0)
                val target: CameraControlApi = this.target as CameraControlProxyApi
                val future = cameraControlArg.setLinearZoom(fractionArg.toFloat())
                val futureCallback = FutureResultCallback(callback)
                val mainExecutor = target.pigeonRegistrar.context.getMainExecutor()
                // The listener runs on the main executor of the registrar's context, so FutureResultCallback receives the
                // outcome on that thread.
                Futures.addCallback(future, futureCallback, mainExecutor)
                return
            }

            // Replies with the display rotation as a one-element list holding a Long, using 0 when
            // getDisplay returns null; getRotation yields a Surface.ROTATION_* constant, so
            // ROTATION_90 is sent as 1L.
            1 -> {
                val args = message as List<Any?>
                val managerArg = args[0] as DeviceOrientationManager
                val wrapped: List<Any?> = try {
                    // managerArg.a.a is cast to ProxyApiRegistrar; a failed cast is caught below
                    // and reported like any other throwable.
                    val display: Display? = (managerArg.a.a as ProxyApiRegistrar).getDisplay()
                    listOf((display?.rotation ?: 0).toLong())
                } catch (exception: Throwable) {
                    // Errors are sent as a three-element list so the receiver can tell them from
                    // the one-element success list. CameraXError keeps its own code, message and details;
                    // any other throwable sends its class name, its text, and its cause with a
                    // stack trace.
                    if (exception is CameraXError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            B.b0_2.c("Cause: ", exception.cause, ", Stacktrace: ", Log.getStackTraceString(exception))
                        )
                    }
                }
                reply.reply(wrapped)
                return
            }

            // Width, height and the plane list are passed to target.b in that order, and its
            // single result is replied as a one-element list; errors use the same three-element
            // form as case 1.
            2 -> {
                val target = this.target as T0_2
                val args = message as List<Any?>
                val imageWidthArg = args[0] as Long
                val imageHeightArg = args[1] as Long
                val planesArg = args[2] as List<ImageProxy.PlaneProxy>
                val wrapped: List<Any?> = try {
                    listOf(target.b(imageWidthArg, imageHeightArg, planesArg))
                } catch (exception: Throwable) {
                    if (exception is CameraXError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            B.b0_2.c("Cause: ", exception.cause, ", Stacktrace: ", Log.getStackTraceString(exception))
                        )
                    }
                }
                reply.reply(wrapped)
                return
            }

            // Builds a QualitySelector for a Dart-created identifier and replies [null] on
            // success; any throwable from toQuality, fromOrderedList or the registry becomes a
            // three-element error list.
            3 -> {
                val target: PigeonApiQualitySelector = this.target as QualitySelectorProxyApi
                val args = message as List<Any?>
                val identifierArg = args[0] as Long
                val qualitiesArg = args[1] as List<VideoQuality>
                val fallbackStrategyArg = args[2] as FallbackStrategy?
                val wrapped: List<Any?> = try {
                    val registry = target.registrar.instanceManager
                    val qualities = ArrayList<Any>()
                    // The order is kept, so the first quality in qualitiesArg stays the first
                    // preference handed to fromOrderedList.
                    for (quality in qualitiesArg) {
                        qualities.add(QualitySelectorProxyApi.toQuality(quality))
                    }
                    // A null fallback strategy is replaced by FallbackStrategy.NONE.
                    val selector = if (fallbackStrategyArg == null) {
                        QualitySelector.fromOrderedList(qualities, FallbackStrategy.NONE)
                    } else {
                        QualitySelector.fromOrderedList(qualities, fallbackStrategyArg)
                    }
                    // The selector is stored in the instance manager under the identifier Dart
                    // supplied.
                    registry.addDartCreatedInstance(identifierArg, selector)
                    listOf(null)
                } catch (exception: Throwable) {
                    if (exception is CameraXError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            B.b0_2.c("Cause: ", exception.cause, ", Stacktrace: ", Log.getStackTraceString(exception))
                        )
                    }
                }
                reply.reply(wrapped)
                return
            }

            // No reply is sent from this branch: reply is held by ReplyResult, which is passed to
            // checkAndSetPendingOperation under the name disconnect.
            5 -> {
                val results = ArrayList<Any?>()
                val callback = ReplyResult(results, reply)
                val target = this.target as GoogleSignInPlugin.Delegate
                target.checkAndSetPendingOperation("disconnect", null, callback, null, null, null)
                // The listener on target.signInClient.e() is registered after the disconnect call is made.
                target.signInClient.e().addOnCompleteListener(PigeonCallbackDispatcher(8, target))
                return
            }

            // Starts a media picker activity; nothing is replied from this branch, and result is
            // handed only to the helpers that report failures.
            6 -> {
                val args = message as List<Any?>
                val mediaSelectionOptionsArg = args[0] as MediaSelectionOptions
                val generalOptionsArg = args[1] as GeneralOptions
                val result = U5.h_2(0, reply)
                val activityState = (this.target as U5.ImagePickerPlugin).b
                // A delegate is used only when activityState and activityState.b are both
                // non-null; otherwise the request fails with the code no_activity.
                val delegate: U5.ImagePickerDelegate? = if (activityState != null && activityState.b != null) {
                    activityState.c
                } else {
                    null
                }
                if (delegate == null) {
                    U5.B_2.a(result, U5.e_2("no_activity", "image_picker plugin requires a foreground activity."))
                } else if (!delegate.m(mediaSelectionOptionsArg.a, null, result)) {
                    U5.ImagePickerDelegate.c(result)
                } else {
                    val usePhotoPicker = generalOptionsArg.b
                    val activity: Activity = delegate.b
                    val allowMultiple = generalOptionsArg.a
                    val intent: Intent
                    if (usePhotoPicker) {
                        val mediaType = f.e_2.c_2.a
                        val noLimit = Int.MAX_VALUE
                        if (allowMultiple) {
                            // With allowMultiple, the contract is built from
                            // U5.v_2.a(generalOptionsArg); the single-pick path below uses f.e_2()
                            // and fills the request the same way.
                            val limit = U5.v_2.a(generalOptionsArg)
                            val contract = f.c_2(limit)
                            val sdkInt = Build.VERSION.SDK_INT
                            // getPickImagesMaxLimit is used on SDK 33 or higher, or on SDK 30 to
                            // 32 when f.d_2.a() returns 2 or more; otherwise the limit is
                            // Int.MAX_VALUE. For example, on SDK 31 with f.d_2.a() returning 1,
                            // maxItems is Int.MAX_VALUE.
                            val maxItems = if (sdkInt >= 33 || sdkInt >= 30 && f.d_2.a() >= 2) {
                                MediaStore.getPickImagesMaxLimit()
                            } else {
                                noLimit
                            }
                            val defaultOption = f.e_2.b_2.a_2.a
                            val request = e.i_2()
                            request.a = mediaType
                            request.b = maxItems
                            request.c = defaultOption
                            intent = contract.a(activity, request)
                        } else {
                            val contract = f.e_2()
                            val sdkInt = Build.VERSION.SDK_INT
                            val maxItems = if (sdkInt >= 33 || sdkInt >= 30 && f.d_2.a() >= 2) {
                                MediaStore.getPickImagesMaxLimit()
                            } else {
                                noLimit
                            }
                            val defaultOption = f.e_2.b_2.a_2.a
                            val request = e.i_2()
                            request.a = mediaType
                            request.b = maxItems
                            request.c = defaultOption
                            intent = contract.a(activity, request)
                        }
                    } else {
                        intent = Intent("android.intent.action.GET_CONTENT")
                        intent.setType("*/*")
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("video/*", "image/*"))
                        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", allowMultiple)
                    }
                    // The picked items come back to the activity's onActivityResult, tagged with
                    // request code 2347.
                    activity.startActivityForResult(intent, 2347)
                }
                return
            }

            7 -> {
                val callback = ResultCallback(reply, 1)
                val target = this.target as AdIdStore
                // onValue only ever wraps a value in Result.success.
                val onValue = { value: String -> callback(Result.success(value)) }
                val cachedValue = target.adId
                // A cached value in target.adId answers at once; otherwise it is fetched in
                // target.scope.
                if (cachedValue != null) {
                    onValue.invoke(cachedValue)
                } else {
                    target.scope.launch { AdIdFetcher(target, onValue).fetch() }
                }
                return
            }

            // Uses target.a as the client and target.c as the activity, and replies at once with
            // an error when either is null.
            8 -> {
                val results = ArrayList<Any?>()
                val callback = V5.l_2(results, reply)
                val target = this.target as V5.InAppPurchasePlugin
                val client = target.a
                if (client == null) {
                    // A null client makes the reply carry the error from
                    // V5.InAppPurchasePlugin.b(), wrapped by V5.Messages.b.
                    reply.reply(V5.Messages.b(V5.InAppPurchasePlugin.b()))
                } else {
                    val activity = target.c
                    if (activity == null) {
                        reply.reply(V5.Messages.b(V5.Messages.FlutterError("ACTIVITY_UNAVAILABLE", "Not attempting to show dialog", null)))
                    } else {
                        try {
                            client.k(activity, A.d_2(6, callback))
                        } catch (exception: RuntimeException) {
                            val error = V5.Messages.b(
                                V5.Messages.FlutterError("error", exception.message, Log.getStackTraceString(exception))
                            )
                            callback.b.reply(error)
                        }
                    }
                }
                return
            }

            // Arguments arrive as [key, Double, options]; the value is stored through
            // target.setDouble, and [null] is replied, or whatever PigeonUtils.wrapError builds
            // from the throwable.
            9 -> {
                val target = this.target as SharedPreferencesHost
                val args = message as List<Any?>
                val keyArg = args[0] as String
                val valueArg = args[1] as Double
                val optionsArg = args[2] as SharedPreferencesPigeonOptions
                val wrapped: List<Any?> = try {
                    target.setDouble(keyArg, valueArg, optionsArg)
                    listOf(null)
                } catch (exception: Throwable) {
                    PigeonUtils.wrapError(exception)
                }
                reply.reply(wrapped)
                return
            }

            else -> {
                // Arguments arrive as a list whose first element is a Double.
                val target = this.target as VideoPlayer
                val valueArg = (message as List<Any?>)[0] as Double
                val wrapped: List<Any?> = try {
                    // The value is clamped to 0.0..1.0 before it is narrowed to Float, so 1.7
                    // becomes 1.0f and -0.2 becomes 0.0f; the result is then passed to R on the
                    // player.
                    val clampedValue = Math.max(0.0, Math.min(1.0, valueArg)).toFloat()
                    (target.exoPlayer as b1.K_2).R(clampedValue)
                    listOf(null)
                } catch (exception: Throwable) {
                    VideoPlayerUtils.wrapError(exception)
                }
                reply.reply(wrapped)
                return
            }
        }
    }

    /**
     * ListenerSet calls this once for each listener it delivers the event to, so the same target
     * is passed to every listener.
     */
    override fun invoke(listener: Any?) {
        when (caseId) {
            // Case 11 passes target.m() to the listener; every other caseId treats target as
            // PlaybackParameters.
            11 -> (listener as U0.z_2).i0((target as b1.l0_2).m())
            else -> (listener as AnalyticsListener).l(target as PlaybackParameters)
        }
    }

    /**
     * Ignores caseId; target must be a Ref.ObjectRef, and CaptureStrategy.Companion.a receives
     * both that ref and the scope handed to this callback.
     */
    override fun run(scope: IScope) {
        @Suppress("UNCHECKED_CAST")
        val ref = target as Ref.ObjectRef<Any?>
        CaptureStrategy.Companion.a(ref, scope)
    }
}
