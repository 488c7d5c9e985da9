/*
 * A single adapter class plays several callback roles: future resolver, message-channel handler
 * and reply, image-picker path listener, player listener event and guarded work. It picks its
 * behaviour from kind and the object held in target. attachCompleter, reply and onMessage switch
 * on kind, while invoke, execute and onPathReady ignore it, so an instance only works for the
 * methods whose casts match its target. Channel handlers decode a positional argument list,
 * perform one platform call and answer through the supplied reply with either a one-element result
 * list or a three-element error list.
 */
package app.camera.bridge2

import android.net.http.SslCertificate
import android.os.SystemClock
import android.util.Log
import android.util.Range
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import app.camera.bridge.FocusAction
import app.pigeon.PigeonAspectRatio as AspectRatio
import camerax.AspectRatioStrategyFallbackRule
import app.pigeon.CameraXError as CameraError
import camerax.ResultCallback
import camerax.FocusActionHost
import camerax.FrameRateRangeHost
import camerax.MeteringMode
import camerax.RatioStrategyHost
import camerax.RecordingHost
import app.dispatch.ExecutorProvider as CameraExecutors
import androidx.concurrent.futures.CallbackToFutureAdapter as FutureCallbacks
import imagepicker.PickerDelegate
import app.pathprovider.PathProviderMessages as PathErrors
import app.pathprovider.PathProviderApiImpl as PathProviderHost
import pigeon.bridge.PigeonErrorHandler
import app.playback.PlayerListener
import b1.K_2 as PlayerState
import app.codec.PigeonUtils
import app.codec.SharedPreferencesHost
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import scheduling.WorkRestorer
import sync.SyncGuard
import app.pigeon.RecorderProxyApi.PendingRecording
import webview.CookieManagerHost
import webview.SslNameHost
import app.webview.WebViewClientProxyApi as WebViewClientHost
import app.webview.PigeonError as WebViewError
import webview.WebViewProxy as WebViewHost
import java.io.File
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference
import io.flutter.plugin.common.BasicMessageChannel
import androidx.camera.core.MeteringPoint
import androidx.media3.common.util.ListenerSet

/**
 * kind selects the branch and target is cast to the type that branch expects; a mismatched pair
 * fails with ClassCastException at the cast, before any work is done.
 */
class MessageDispatcher(
    val kind: Int,
    val target: Any?,
) :
    FutureCallbacks.Resolver<Any?>, BasicMessageChannel.MessageHandler<Any?>, BasicMessageChannel.Reply<Any?>, PickerDelegate.PathListener, ListenerSet.Event<Any?>, SyncGuard.GuardedWork {

    /**
     * Delivers target, cast to the player state type, to one listener; ListenerSet calls this once
     * per registered listener.
     */
    override fun invoke(listener: Any?) { (listener as PlayerListener).onChanged(target as PlayerState) }

    /**
     * Reloads every stored context from the restorer's event store and hands each to its scheduler
     * with 1 as the second argument; the method always returns null.
     */
    override fun execute(): Any? {
        val this_: WorkRestorer = target as WorkRestorer
        val frame = this_.eventStore.loadContexts().iterator()
        while (frame.hasNext()) {
            this_.scheduler.schedule(frame.next(), 1)
        }
        return null
    }

    /**
     * Kind 0 starts a fetch, and any other kind parks the completer in an AtomicReference; the
     * returned string is the label CallbackToFutureAdapter attaches to the future for debugging.
     */
    override fun attachCompleter(handle: FutureCallbacks.Completer<Any?>): Any? {
        when (kind) {
            0 -> {
                val this_ = target as FrameFetcher
                // The completer is passed to the FetchRunnable together with the fetcher; nothing
                // in this method completes it.
                CameraExecutors.directExecutor().execute(FetchRunnable(0, this_, handle))
                // The label includes uptime in milliseconds, for example "fetcher [fetch@123456]",
                // so separate fetches of the same fetcher can be told apart.
                return "$this_ [fetch@${SystemClock.uptimeMillis()}]"
            }
            else -> {
                val this_ = target as AtomicReference<FutureCallbacks.Completer<Any?>>
                // The holder keeps only the latest completer; a second attach overwrites the
                // first.
                this_.set(handle)
                return "acquireInputBuffer"
            }
        }
    }

    /**
     * Decodes the Dart side's answer to a pigeon_newInstance call and passes a Result to the
     * callback held in target; kind 5 reports failures as CameraError, any other kind as
     * WebViewError.
     */
    override fun reply(value: Any?) {
        when (kind) {
            5 -> {
                val this_ = target as ResultCallback
                var wrapped: Result<Unit>
                // A list longer than one element is read as code, message and details; a list of
                // zero or one element, such as [null], counts as success.
                if (value is List<*>) {
                    if (value.size > 1) {
                        wrapped = Result.failure(
                            CameraError(
                                value[0] as String,
                                value[1] as String,
                                value[2] as String?
                            )
                        )
                    } else {
                        wrapped = Result.success(Unit)
                    }
                } else {
                    // A non-list reply, including null, means the channel could not be reached, so
                    // a channel-error failure naming the channel is built instead.
                    wrapped = PigeonErrorHandler.channelFailure(
                        "dev.flutter.pigeon.camera_android_camerax.ResolutionFilter.pigeon_newInstance",
                        "channelName",
                        "channel-error",
                        "Unable to establish connection on channel: '" + "dev.flutter.pigeon.camera_android_camerax.ResolutionFilter.pigeon_newInstance" + "'.",
                        "",
                    )
                }
                this_.invoke(wrapped)
            }
            else -> {
                val anon = target as ResultCallback
                var wrapped: Result<Unit>
                if (value is List<*>) {
                    if (value.size > 1) {
                        wrapped = Result.failure(
                            WebViewError(
                                value[0] as String,
                                value[1] as String,
                                value[2] as String?
                            )
                        )
                    } else {
                        wrapped = Result.success(Unit)
                    }
                } else {
                    // Same rule as kind 5: a non-list answer yields a channel-error failure naming
                    // the WebResourceErrorCompat channel.
                    wrapped = PigeonErrorHandler.channelFailure(
                        "dev.flutter.pigeon.webview_flutter_android.WebResourceErrorCompat.pigeon_newInstance",
                        "channelName",
                        "channel-error",
                        "Unable to establish connection on channel: '" + "dev.flutter.pigeon.webview_flutter_android.WebResourceErrorCompat.pigeon_newInstance" + "'.",
                        "",
                    )
                }
                anon.invoke(wrapped)
            }
        }
    }

    /**
     * Handles one incoming channel message per kind. Work done inside each try is answered with
     * listOf(result), or listOf(null) when there is no result. On failure it sends a three-item
     * list: code, message and details for the module's own error type, otherwise the exception's
     * simple class name, its toString and a "Cause: …, Stacktrace: …" string.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            1 -> {
                val this_ = target as RatioStrategyHost
                // Arguments arrive by position: [0] is the instance id to register, [1] the aspect
                // ratio enum and [2] the fallback rule enum.
                val args = message as List<Any?>
                val argService = args[0] as Long
                val facingArg = args[1] as AspectRatio
                val reverseArg = args[2] as AspectRatioStrategyFallbackRule
                val wrapped: List<Any?> = try {
                    // Enum ordinals are mapped to the ratio and fallback rule constants.
                    val library: Int = when (facingArg.ordinal) {
                        0 -> 1
                        1 -> 0
                        2 -> -1
                        else -> -2
                    }
                    val results: Int = when (reverseArg.ordinal) {
                        0 -> 1
                        1 -> 0
                        else -> -1
                    }
                    // Example: ratio ordinal 2 and rule ordinal 1 give AspectRatioStrategy(-1, 0),
                    // which is stored in the instance manager under the id from args[0].
                    val library_ = AspectRatioStrategy(library, results)
                    this_.registrar.instanceManager.addInstance(argService, library_)
                    // listOf(null) is the success reply for calls with no return value.
                    listOf(null)
                } catch (thrown: Throwable) {
                    if (thrown is CameraError) {
                        listOf(thrown.code, thrown.message, thrown.details)
                    } else {
                        listOf(
                            thrown.javaClass.simpleName,
                            thrown.toString(),
                            "Cause: " + thrown.cause + ", Stacktrace: " + Log.getStackTraceString(
                                thrown
                            )
                        )
                    }
                }
                reply.reply(wrapped)
            }
            2 -> {
                val this_ = target as FrameRateRangeHost
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val lower = args[1] as Long
                val upper = args[2] as Long
                var wrapped: List<Any?>
                try {
                    // Dart sends 64-bit bounds that toInt narrows to their low 32 bits, so
                    // 4294967326 becomes 30. android.util.Range throws IllegalArgumentException
                    // when lower exceeds upper, and the catch turns that into an error reply.
                    val library = Range<Int>(
                        java.lang.Long.valueOf(lower).toInt(),
                        java.lang.Long.valueOf(upper).toInt()
                    )
                    this_.registrar.instanceManager.addInstance(identifier, library)
                    wrapped = listOf(null)
                } catch (consumed: Throwable) {
                    wrapped = if (consumed is CameraError) {
                        listOf(consumed.code, consumed.message, consumed.details)
                    } else {
                        listOf(
                            consumed.javaClass.simpleName,
                            consumed.toString(),
                            "Cause: " + consumed.cause + ", Stacktrace: " + Log.getStackTraceString(
                                consumed
                            )
                        )
                    }
                }
                reply.reply(wrapped)
            }
            3 -> {
                val this_ = target as FocusActionHost
                val args = message as List<Any?>
                val argService = args[0] as Long
                val filterArg = args[1] as MeteringPoint
                val strategyArg = args[2] as MeteringMode
                var wrapped: List<Any?>
                try {
                    val filterArg_ = filterArg
                    // The builder is created from the metering point and the flags that
                    // meteringFlags derives from the mode, then registered unbuilt under the id
                    // from args[0].
                    val library = FocusAction.Builder(filterArg_, FocusActionHost.meteringFlags(strategyArg))
                    this_.registrar.instanceManager.addInstance(argService, library)
                    wrapped = listOf(null)
                } catch (consumed: Throwable) {
                    wrapped = if (consumed is CameraError) {
                        listOf(consumed.code, consumed.message, consumed.details)
                    } else {
                        listOf(
                            consumed.javaClass.simpleName,
                            consumed.toString(),
                            "Cause: " + consumed.cause + ", Stacktrace: " + Log.getStackTraceString(
                                consumed
                            )
                        )
                    }
                }
                reply.reply(wrapped)
            }
            4 -> {
                val this_ = target as RecordingHost
                val args = message as List<Any?>
                val argService = args[0] as PendingRecording
                val createArg = args[1] as Boolean
                var wrapped: List<Any?>
                try {
                    // The reply carries whatever withAudio returns for the pending recording and
                    // the flag in args[1].
                    wrapped = listOf(this_.withAudio(argService, createArg))
                } catch (consumed: Throwable) {
                    wrapped = if (consumed is CameraError) {
                        listOf(consumed.code, consumed.message, consumed.details)
                    } else {
                        listOf(
                            consumed.javaClass.simpleName,
                            consumed.toString(),
                            "Cause: " + consumed.cause + ", Stacktrace: " + Log.getStackTraceString(
                                consumed
                            )
                        )
                    }
                }
                reply.reply(wrapped)
            }
            8 -> {
                val this_ = target as PathProviderHost
                var wrapped: ArrayList<Any?> = ArrayList()
                try {
                    // The cache directory path is the only element of the reply; errors are
                    // wrapped by PathErrors.wrapError instead of the generic triple.
                    wrapped.add(0, this_.context.cacheDir.path)
                } catch (boxEx: Throwable) {
                    wrapped = PathErrors.wrapError(boxEx)
                }
                reply.reply(wrapped)
            }
            9 -> {
                val this_ = target as SharedPreferencesHost
                var wrapped: ArrayList<Any?> = ArrayList()
                val listValue = message as ArrayList<Any?>
                val keyArg = listValue[0] as String?
                val valueArg = listValue[1] as Long?
                try {
                    val sharedPrefsCache = this_.preferences
                    // commit() writes synchronously and its Boolean outcome is the reply. A null
                    // value makes valueArg!! throw NullPointerException, which is caught and
                    // wrapped by PigeonUtils.wrapError.
                    wrapped.add(0, sharedPrefsCache.edit().putLong(keyArg, valueArg!!).commit())
                } catch (boxEx: Throwable) {
                    wrapped = ArrayList(PigeonUtils.wrapError(boxEx))
                }
                reply.reply(wrapped)
            }
            11 -> {
                val this_ = target as CookieManagerHost
                val args = message as List<Any?>
                val instanceArg = args[0] as CookieManager
                val webViewArg = args[1] as WebView
                val acceptArg = args[2] as Boolean
                var wrapped: List<Any?>
                try {
                    // Enables or disables third-party cookies for that one WebView only, using the
                    // CookieManager instance passed in args[0].
                    instanceArg.setAcceptThirdPartyCookies(webViewArg, acceptArg)
                    wrapped = listOf(null)
                } catch (consumed: Throwable) {
                    wrapped = if (consumed is WebViewError) {
                        listOf(consumed.code, consumed.message, consumed.details)
                    } else {
                        listOf(
                            consumed.javaClass.simpleName,
                            consumed.toString(),
                            "Cause: " + consumed.cause + ", Stacktrace: " + Log.getStackTraceString(
                                consumed
                            )
                        )
                    }
                }
                reply.reply(wrapped)
            }
            12 -> {
                val this_ = target as SslNameHost
                val nameArg = (message as List<Any?>)[0] as SslCertificate.DName
                var wrapped: List<Any?>
                try {
                    // Replies with the organization component (oName) of the certificate's
                    // distinguished name.
                    wrapped = listOf(nameArg.oName)
                } catch (consumed: Throwable) {
                    wrapped = if (consumed is WebViewError) {
                        listOf(consumed.code, consumed.message, consumed.details)
                    } else {
                        listOf(
                            consumed.javaClass.simpleName,
                            consumed.toString(),
                            "Cause: " + consumed.cause + ", Stacktrace: " + Log.getStackTraceString(
                                consumed
                            )
                        )
                    }
                }
                reply.reply(wrapped)
            }
            14 -> {
                val this_ = target as WebViewHost
                val args = message as List<Any?>
                val viewArg = args[0] as WebView
                val stringArg = args[1] as String
                val stringArg_ = args[2] as String?
                val stringArg_2 = args[3] as String?
                var wrapped: List<Any?>
                try {
                    // args[1] is the data, args[2] the MIME type and args[3] the encoding; the
                    // last two are nullable, as WebView.loadData accepts.
                    viewArg.loadData(stringArg, stringArg_, stringArg_2)
                    wrapped = listOf(null)
                } catch (consumed: Throwable) {
                    wrapped = if (consumed is WebViewError) {
                        listOf(consumed.code, consumed.message, consumed.details)
                    } else {
                        listOf(
                            consumed.javaClass.simpleName,
                            consumed.toString(),
                            "Cause: " + consumed.cause + ", Stacktrace: " + Log.getStackTraceString(
                                consumed
                            )
                        )
                    }
                }
                reply.reply(wrapped)
            }
            else -> {
                val this_ = target as WebViewClientHost
                val args = message as List<Any?>
                val clientArg = args[0] as WebViewClient
                val valueArg = args[1] as Boolean
                var wrapped: List<Any?>
                try {
                    // Only WebViewClientImpl holds the overrideUrlLoading flag; any other client
                    // gets an IllegalStateException, answered as the error list
                    // ["IllegalStateException", …].
                    if (clientArg !is WebViewClientHost.WebViewClientImpl) {
                        throw IllegalStateException(
                            "This WebViewClient doesn't support setting the returnValueForShouldOverrideUrlLoading."
                        )
                    }
                    clientArg.overrideUrlLoading = valueArg
                    wrapped = listOf(null)
                } catch (consumed: Throwable) {
                    wrapped = if (consumed is WebViewError) {
                        listOf(consumed.code, consumed.message, consumed.details)
                    } else {
                        listOf(
                            consumed.javaClass.simpleName,
                            consumed.toString(),
                            "Cause: " + consumed.cause + ", Stacktrace: " + Log.getStackTraceString(
                                consumed
                            )
                        )
                    }
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * Called with the picked file's path; the options are read under the delegate's lock, but
     * resizing and delivering the result happen after the lock is released.
     */
    override fun onPathReady(path: String) {
        val this_ = target as PickerDelegate
        val this__ = this_.lock
        val filter_ = synchronized(this__) {
            val option = this_.pendingCall
            if (option != null) option.options else null
        }
        // With pending options the image is resized; a replaced original file is deleted.
        if (filter_ != null) {
            // resizeIfNeeded gets the path, maxWidth, maxHeight and the truncated quality, in that
            // order.
            val orientation = filter_.quality.toInt()
            val offset = this_.resizer
            val rotation = filter_.maxHeight
            val rotation_ = offset.resizeIfNeeded(path, filter_.maxWidth, rotation, orientation)
            // When resizing returns null, the original file is kept and finishWithPath receives
            // null; when it returns the same path, nothing is deleted.
            if (rotation_ != null && rotation_ != path) {
                File(path).delete()
            }
            this_.finishWithPath(rotation_)
            return
        }
        // Without pending options, the picked path is passed through unchanged.
        this_.finishWithPath(path)
    }
}
