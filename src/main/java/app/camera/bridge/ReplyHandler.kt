/*
 * Implements four callback interfaces in one class: kind picks the branch and target supplies the
 * object that branch works on. attach uses kind 0 to shut down the components and release every
 * registered camera under the registry lock. Any other kind stores the handle on a surface wrapper
 * instead. onMessage decodes a per-kind argument list from a message channel, runs one call and
 * replies with a result list or a three-item error list. onComplete and apply never read kind and
 * depend only on the type of target.
 */
package app.camera.bridge

import android.hardware.camera2.CaptureRequest
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import app.camera.SessionPipeline
import app.camera.core.CaptureUseCase
import app.camera.impl.CaptureOptions
import app.camera.impl.FutureResultForwarder
import app.camera.impl.OutputOptions
import app.camera.impl.RegistryTask
import app.camera.interop.CameraInfoMapper
import app.camera.lifecycle.CameraProviderAccess
import app.camera.lifecycle.ProviderInitCallback
import androidx.camera.core.resolutionselector.ResolutionSelector
import app.camera.startup.ProviderInitStep
import app.codec.PigeonUtils
import app.codec.SharedPreferencesPigeonOptions
import app.codec.SharedPreferencesHost
import app.dispatch.DeferredAction
import app.dispatch.SurfaceLogger
import app.dispatch.SurfaceWrapper
import app.functional.FunctionAdapter
import app.futures.ChainedFuture
import app.futures.FunctionStep
import app.futures.ImmediateFuture
import app.futures.ListenableFutures
import app.futures.adapter.PlaybackCallback
import app.mapping.ProviderResultMapper
import app.pigeon.AsyncStep
import app.pigeon.CameraXError
import app.pigeon.CameraXFlashMode
import app.pigeon.CameraProviderHost
import app.pigeon.CameraProviderHostApi
import app.pigeon.CharacteristicsReader
import app.pigeon.CharacteristicsReaderApi
import app.pigeon.DeferredCall
import app.pigeon.handlers.PigeonCallbackHandler
import app.pigeon.PigeonCameraWrapper
import app.pigeon.PigeonCameraWrapperApi
import app.pigeon.PigeonCaptureRequest
import app.pigeon.PigeonCaptureRequestApi
import app.pigeon.ProxyApiRegistrar
import app.pigeon.ResultCallback
import app.plugin.tasks.FirebaseAnalyticsWrapper
import app.recorder.RecorderHost
import app.googlesignin.GoogleSignInPlugin
import app.webview.AssetManagerApi
import app.webview.PigeonError
import app.webview.ViewApi
import app.webview.WebSettingsApi
import app.webview.WebViewApi
import app.webview.WebViewAssets
import app.webview.WebViewCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture
import flutter.track.TrackPlugin
import java.util.Objects
import io.flutter.plugin.common.BasicMessageChannel

// One class serves several callback roles; [kind] selects the behaviour and [target] holds its receiver.
class ReplyHandler(@JvmField val kind: Int, @JvmField val target: Any?) :
    PlaybackCallback.CompleterSource<Any?>,
    BasicMessageChannel.MessageHandler<Any?>,
    OnCompleteListener<Void>,
    AsyncFunction<Void?, Void?> {

    /**
     * Returns a label string for the completer. The handle is not completed here: kind 0 passes it
     * to a listener, and the other kind stores it on the wrapper.
     */
    override fun attach(handle: PlaybackCallback.Handle<Any?>): Any? {
        when (kind) {
            0 -> {
                val earlyWakeActivator = target as EarlyWakeActivator
                earlyWakeActivator.components.shutdown()
                val registry = earlyWakeActivator.cameraRegistry
                // Holding the lock makes the camera check, the creation of the single shared
                // deinit future and the clearing of the map one step. A second shutdown therefore
                // reuses the stored future instead of building another.
                val shutdownFuture: ListenableFuture<*> = synchronized(registry.lock) {
                    // With no cameras, an earlier deinit future is reused if one exists; otherwise
                    // an already finished null future is returned.
                    if (registry.cameras.isEmpty()) {
                        registry.deinitFuture ?: ImmediateFuture.Done.NULL
                    } else {
                        var deinitFuture = registry.deinitFuture
                        if (deinitFuture == null) {
                            deinitFuture = PlaybackCallback.create(RegistryTask(0, registry))
                            registry.deinitFuture = deinitFuture
                        }
                        // Cameras are added to releasingCameras before their release starts. Each
                        // release gets a listener holding the registry and that camera, and the
                        // map is cleared afterwards so later lookups find no cameras.
                        registry.releasingCameras.addAll(registry.cameras.values)
                        for (camera in registry.cameras.values) {
                            camera.release().addListener(DeferredAction(1, registry, camera), SurfaceLogger.executor())
                        }
                        registry.cameras.clear()
                        deinitFuture
                    }
                }
                // The listener receives the handle and runs on the activator's executor once the
                // chosen future settles, whichever branch produced it.
                shutdownFuture.addListener(
                    FirebaseAnalyticsWrapper(0, earlyWakeActivator, handle),
                    earlyWakeActivator.executor
                )
                return "CameraX shutdownInternal"
            }
            else -> {
                (target as SurfaceWrapper).completer = handle
                return "CaptureCompleteFuture"
            }
        }
    }

    /**
     * Arguments are cast before each try block, so a message of the wrong shape throws here and no
     * reply is sent; only failures inside the try are turned into error replies.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            2 -> {
                val characteristicsReader: CharacteristicsReaderApi = target as CharacteristicsReader
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val cameraInfoHolder = args[1] as CameraInfoHolder
                // Success replies with a one-item list holding null, and failure replies with a
                // three-item list.
                val wrapped: List<Any?> = try {
                    characteristicsReader.registrar.instanceManager.addInstance(
                        identifier,
                        CameraInfoMapper.from(cameraInfoHolder)
                    )
                    listOf(null)
                } catch (e: Throwable) {
                    // A CameraXError keeps its own code, message and details. Any other
                    // throwable becomes its simple class name, its toString(), and its cause plus
                    // stack trace.
                    if (e is CameraXError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                        )
                    }
                }
                reply.reply(wrapped)
            }
            3 -> {
                val cameraWrapper: PigeonCameraWrapperApi = target as PigeonCameraWrapper
                val identifier = (message as List<Any?>)[0] as Long
                val wrapped: List<Any?> = try {
                    // Registers the CONTROL_AE_LOCK key object itself, not a value read through
                    // it, under the given identifier.
                    cameraWrapper.registrar.instanceManager.addInstance(identifier, CaptureRequest.CONTROL_AE_LOCK)
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is CameraXError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                        )
                    }
                }
                reply.reply(wrapped)
            }
            4 -> {
                val captureRequest: PigeonCaptureRequestApi = target as PigeonCaptureRequest
                val args = message as List<Any?>
                val identifier = args[0] as Long
                // Every argument after the identifier may be null, and a null one leaves the
                // builder's default for that option untouched.
                val lensOptions = args[1] as ResolutionSelector?
                val rotation = args[2] as Long?
                val session = args[3] as CameraXFlashMode?
                val wrapped: List<Any?> = try {
                    val instanceManager = (captureRequest.registrar as ProxyApiRegistrar).instanceManager
                    val builder = CaptureUseCase.Builder()
                    val options = builder.options
                    if (rotation != null) {
                        // The Long rotation is narrowed with toInt, which keeps only the low 32
                        // bits of an out-of-range value.
                        options.insertOption(OutputOptions.OPTION_TARGET_ROTATION, rotation.toInt())
                    }
                    if (session != null) {
                        // Positions 1 and 2 are swapped: ordinal 0 stores 0, ordinal 1 stores 2
                        // and ordinal 2 stores 1. Any other ordinal stores nothing.
                        when (session.ordinal) {
                            0 -> options.insertOption(CaptureOptions.OPTION_SESSION_MODE, 0)
                            1 -> options.insertOption(CaptureOptions.OPTION_SESSION_MODE, 2)
                            2 -> options.insertOption(CaptureOptions.OPTION_SESSION_MODE, 1)
                        }
                    }
                    if (lensOptions != null) {
                        options.insertOption(OutputOptions.OPTION_LENS_OPTIONS, lensOptions)
                    }
                    // build runs inside the try, so an option it rejects is sent back as an error
                    // reply rather than thrown to the channel.
                    val useCase = builder.build()
                    instanceManager.addInstance(identifier, useCase)
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is CameraXError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                        )
                    }
                }
                reply.reply(wrapped)
            }
            5 -> {
                val providerHost: CameraProviderHostApi = target as CameraProviderHost
                // The reply is wrapped in a callback so the asynchronous result can be delivered
                // after this method returns.
                val messageHandler = ResultCallback(reply, 0)
                val context = (providerHost.registrar as ProxyApiRegistrar).context
                val state = CameraProviderAccess.state
                // Under the shared lock, the first request builds the init chain and stores it.
                // Later requests reuse the stored future for as long as it stays set.
                val initFuture: ListenableFuture<*> = synchronized(state.lock) {
                    val existing = state.initFuture
                    if (existing != null) {
                        existing
                    } else {
                        val earlyWakeActivator = EarlyWakeActivator(context, null)
                        // The new chain waits on state.precedingFuture before the init step runs.
                        val chain = ChainedFuture.from(state.precedingFuture)
                        val initStep = ProviderInitStep(1, earlyWakeActivator)
                        val asyncStep = AsyncStep(5, initStep)
                        val executor = SurfaceLogger.executor()
                        val transformed = ListenableFutures.transformAsync(chain, asyncStep, executor)
                        // The raw future is stored and gets the callback. The first caller
                        // receives a wrapper that does not pass cancellation back to it, while
                        // later callers receive the stored future itself.
                        state.initFuture = transformed
                        ListenableFutures.addCallback(
                            transformed,
                            ProviderInitCallback(state, earlyWakeActivator, context),
                            SurfaceLogger.executor()
                        )
                        ListenableFutures.nonCancellationPropagating(transformed)
                    }
                }
                val resultMapper = ProviderResultMapper(1)
                val function = FunctionAdapter(1, resultMapper)
                val executor = SurfaceLogger.executor()
                // After init completes, its result is mapped through the adapter. The forwarder
                // listener then runs on the context's main executor and hands the mapped future's
                // outcome to the reply callback.
                val providerFuture = ListenableFutures.transformAsync(initFuture, FunctionStep(function), executor)
                providerFuture.addListener(
                    FutureResultForwarder(1, providerFuture, messageHandler),
                    (providerHost.registrar as ProxyApiRegistrar).context.mainExecutor
                )
            }
            6 -> {
                val callbackHandler = target as PigeonCallbackHandler
                val identifier = (message as List<Any?>)[0] as Long
                val wrapped: List<Any?> = try {
                    val instanceManager = (callbackHandler.registrar as ProxyApiRegistrar).instanceManager
                    val impl = PigeonCallbackHandler.Impl(callbackHandler)
                    // The new Impl, built around this handler, is registered under the identifier
                    // taken from the message.
                    instanceManager.addInstance(identifier, impl)
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is CameraXError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                        )
                    }
                }
                reply.reply(wrapped)
            }
            7 -> {
                val args = message as List<Any?>
                val arguments = args[0] as Map<String, String?>
                val taskCallback = ResultCallback(reply, 0)
                target as FirebaseAnalyticsWrapper
                // The reply is always this "unimplemented" failure, whatever the arguments map
                // holds.
                taskCallback.invoke(
                    Result.failure<Unit>(
                        CameraXError("unimplemented", "initiateOnDeviceConversionMeasurement is only available on iOS.")
                    )
                )
            }
            9 -> {
                val trackPlugin = target as TrackPlugin
                val args = message as List<Any?>
                val name = args[0] as String
                val first = args[1] as String?
                val second = args[2] as String?
                val third = args[3] as String?
                val extras = args[4] as Map<*, *>?
                val wrapped: List<Any?> = try {
                    // The extras map is passed on with unchecked key and value types, and null
                    // extras stay null.
                    trackPlugin.pageView(name, first, second, third, extras as Map<String?, String?>?)
                    listOf(null)
                } catch (e: Throwable) {
                    // Errors here are wrapped by PigeonUtils rather than by the inline
                    // format used elsewhere.
                    PigeonUtils.wrapError(e)
                }
                reply.reply(wrapped)
            }
            10 -> {
                val preferencesHost = target as SharedPreferencesHost
                val args = message as List<Any?>
                val key = args[0] as String
                val options = args[1] as SharedPreferencesPigeonOptions
                val wrapped: List<Any?> = try {
                    // The stored value, which may be null, is the single item of the success list.
                    listOf(preferencesHost.getValue(key, options))
                } catch (e: Throwable) {
                    PigeonUtils.wrapError(e)
                }
                reply.reply(wrapped)
            }
            11 -> {
                val recorderHost = target as RecorderHost
                val identifier = (message as List<Any?>)[0] as Long
                val wrapped: List<Any?> = try {
                    recorderHost.release(identifier)
                    listOf(null)
                } catch (e: Throwable) {
                    PigeonUtils.wrapError(e)
                }
                reply.reply(wrapped)
            }
            13 -> {
                // target is cast only to check its type. The call goes to the assets object taken
                // from the message.
                target as AssetManagerApi
                val args = message as List<Any?>
                val assets = args[0] as WebViewAssets
                val name = args[1] as String
                val wrapped: List<Any?> = try {
                    listOf(assets.assetPath(name))
                } catch (e: Throwable) {
                    // WebView kinds check for PigeonError instead of CameraXError but build
                    // the same three-item error list.
                    if (e is PigeonError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                        )
                    }
                }
                reply.reply(wrapped)
            }
            14 -> {
                // target is only type-checked; the scroll bar change is applied to the view passed
                // in the message.
                target as ViewApi
                val args = message as List<Any?>
                val view = args[0] as View
                val enabled = args[1] as Boolean
                val wrapped: List<Any?> = try {
                    view.setVerticalScrollBarEnabled(enabled)
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is PigeonError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                        )
                    }
                }
                reply.reply(wrapped)
            }
            15 -> {
                target as WebSettingsApi
                val args = message as List<Any?>
                val webSettings = args[0] as WebSettings
                val enabled = args[1] as Boolean
                val wrapped: List<Any?> = try {
                    // The settings object comes from the message, so target plays no part beyond
                    // its type check.
                    webSettings.setBuiltInZoomControls(enabled)
                    listOf(null)
                } catch (e: Throwable) {
                    if (e is PigeonError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                            e.javaClass.simpleName,
                            e.toString(),
                            "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}"
                        )
                    }
                }
                reply.reply(wrapped)
            }
            else -> {
                // Every kind not listed above reaches this branch, including 8 and 12. The reply
                // is sent later, when WebViewCallback receives the script's result from
                // evaluateJavascript.
                val args = message as List<Any?>
                val webView = args[0] as WebView
                val script = args[1] as String
                val taskCallback = ResultCallback(reply, 2)
                target as WebViewApi
                webView.evaluateJavascript(script, WebViewCallback(taskCallback))
            }
        }
    }

    /**
     * kind is never read here. On success the stored operation's void result is completed and the
     * operation cleared; on failure a "status" error is reported. pendingOperation!! and
     * requireNonNull both throw before success is reported if either is missing.
     */
    override fun onComplete(task: Task<Void>) {
        val holder = target as GoogleSignInPlugin.Delegate
        if (task.isSuccessful) {
            val voidResult = holder.pendingOperation!!.voidResult
            Objects.requireNonNull(voidResult)
            voidResult.success()
            holder.pendingOperation = null
            return
        }
        holder.finishWithError("status", "Failed to signout.")
    }

    /**
     * kind and input are both ignored. A disabled stage returns an already finished null future,
     * and an enabled stage returns a future created from a deferred call on the pipeline controls.
     */
    override fun apply(input: Void?): ListenableFuture<Void?> {
        val stage = target as SessionPipeline.Stage
        if (!stage.enabled) {
            return ImmediateFuture.Done.NULL
        }
        val controls = stage.pipeline.controls
        return PlaybackCallback.create(DeferredCall(15, controls))
    }
}
