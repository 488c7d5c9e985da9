/*
 * Bundles many unrelated callbacks into one class: the constructor's kind picks which branch runs,
 * and target supplies the object each branch casts and uses. The message handler decodes a
 * positional argument list and runs a camera, web view, configuration, analytics or
 * instance-manager operation. It then replies with a one-element result list or a three-element
 * list of code, message and details. The reply handler turns a response list back into a Kotlin
 * Result, and the remaining overrides each act on target alone. Because target is cast without a
 * check, pairing a kind with the wrong target type fails with ClassCastException only when the
 * method runs.
 */
package app.pigeon

import analytics.AnalyticsPlugin
import app.plugin.tasks.EventTask
import app.plugin.tasks.TaskListener
import firebase.CompletionHandler
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.codec.PigeonUtils
import app.webview.InstanceManager
import app.webview.WebViewApi
import app.webview.PigeonError as WebViewError
import app.pigeon.CameraXError
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import config.ConfigurationApi
import host.HostApi
import host.Messages
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.view.TextureRegistry
import io.sentry.IScope
import io.sentry.PropagationContext
import io.sentry.ScopeCallback
import java.util.concurrent.RejectedExecutionException
import io.flutter.plugin.common.BasicMessageChannel
import com.google.common.util.concurrent.AsyncFunction

/** Shared callback object; [kind] selects the behaviour and [target] holds the captured value. */
class MessageHandler2(val kind: Int, val target: Any?) : BasicMessageChannel.MessageHandler<Any?>, BasicMessageChannel.Reply<Any?>,
        AsyncFunction<Void?, Any?>, ScopeCallback, CallbackToFutureAdapter.Resolver<Any?>, M.a_2 {
    /**
     * Dispatches on kind, and every branch except 6 calls reply.e exactly once before returning.
     * Argument casts sit outside each try, so a malformed or too-short message throws to the
     * caller instead of becoming an error reply.
     */
    public override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            8 -> {
                val api: HostApi = (target) as HostApi
                var wrapped: ArrayList<Any?> = ArrayList<Any?>()
                val inputArg: Messages.Payload? = (message as ArrayList<Any?>).get(0) as Messages.Payload?
                try {
                    wrapped.add(0, api.handle(inputArg))
                } catch (exception: Throwable) {
                    // On failure the list is replaced by the wrapped error, so nothing added
                    // before the exception is sent.
                    wrapped = Messages.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            1 -> {
                var wrapped: List<Any?>
                val args: List<Any?> = message as List<Any?>
                val selectorArg: CameraSelector = args.get(0) as CameraSelector
                val cameraInfosArg: List<CameraInfo> = args.get(1) as List<CameraInfo>
                try {
                    // Success is a one-element list wrapping the filtered list; for example,
                    // filtering three camera infos down to one replies [[info]].
                    wrapped = listOf(selectorArg.filter(cameraInfosArg))
                } catch (exception: Throwable) {
                    // A CameraXError keeps its own code, message and details. Any other throwable
                    // becomes its simple class name, its toString text, and a string joining the
                    // cause and stack trace, so the error reply always has three elements.
                    if (exception is CameraXError) {
                        wrapped = listOf(exception.code, exception.message, exception.details)
                    } else {
                        wrapped = listOf(exception.javaClass.simpleName, exception.toString(),
                                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
                    }
                }
                reply.reply(wrapped)
            }
            7 -> {
                val api: ConfigurationApi = (target) as ConfigurationApi
                var wrapped: List<Any?>
                val args: List<Any?> = message as List<Any?>
                // Seven positional values: index 0 is the flag and indexes 1 to 6 are strings. A
                // null at any of these indexes fails the non-null cast before the try is reached.
                val flagArg: Boolean = args.get(0) as Boolean
                val firstArg: String = args.get(1) as String
                val secondArg: String = args.get(2) as String
                val thirdArg: String = args.get(3) as String
                val fourthArg: String = args.get(4) as String
                val fifthArg: String = args.get(5) as String
                val sixthArg: String = args.get(6) as String
                try {
                    api.configure(flagArg, firstArg, secondArg, thirdArg, fourthArg, fifthArg, sixthArg)
                    // A void call still replies with a one-element list holding null, so the
                    // receiver can tell success (size 1) from an error (size 3).
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    // Errors here go through PigeonUtils.wrapError, not the inline three-field
                    // form used by the other branches.
                    wrapped = PigeonUtils.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            10 -> {
                var wrapped: List<Any?>
                val args: List<Any?> = message as List<Any?>
                val handlerParam: SslErrorHandler = args.get(0) as SslErrorHandler
                try {
                    // Cancelling tells the web view not to continue the load that raised the SSL
                    // error.
                    handlerParam.cancel()
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    if (exception is WebViewError) {
                        wrapped = listOf(exception.code, exception.message, exception.details)
                    } else {
                        wrapped = listOf(exception.javaClass.simpleName, exception.toString(),
                                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
                    }
                }
                reply.reply(wrapped)
            }
            9 -> {
                val api: InstanceManager = (target) as InstanceManager
                var wrapped: List<Any?>
                val args: List<Any?> = message as List<Any?>
                // Identifiers must arrive as Long; a boxed Int would fail this cast.
                val identifierArg: Long = args.get(0) as Long
                try {
                    val ref: Any? = api.getInstance(identifierArg)
                    // Only platform web views are destroyed; any other object is just released
                    // from the strong map.
                    if (ref is WebViewApi.PlatformWebView) {
                        ref.destroy()
                    }
                    // The strong reference is removed even when getInstance returns null or a
                    // non-web-view object, and success is replied in both cases.
                    api.strongInstances.remove(identifierArg)
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    if (exception is WebViewError) {
                        wrapped = listOf(exception.code, exception.message, exception.details)
                    } else {
                        wrapped = listOf(exception.javaClass.simpleName, exception.toString(),
                                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
                    }
                }
                reply.reply(wrapped)
            }
            6 -> {
                val args: List<Any?> = message as List<Any?>
                val eventArg: Map<String, Any?> = args.get(0) as Map<String, Any?>
                // The reply is handed to a callback object instead of being answered inline, so
                // this branch returns before the analytics work has finished.
                val callback: CompletionHandler = CompletionHandler(0, reply)
                val api: AnalyticsPlugin = (target) as AnalyticsPlugin
                val completion: TaskCompletionSource<Any?> = TaskCompletionSource<Any?>()
                // The completion source goes to the pooled job, and its task is what the listener
                // below observes, so the outcome reaches the callback only after that task
                // completes.
                FlutterFirebasePlugin.cachedThreadPool.execute(EventTask(eventArg, api, completion, 0))
                val task: Task<Any?> = completion.task
                // Attaching the listener after the job has started is fine: a listener added to an
                // already completed Task still runs.
                task.addOnCompleteListener(TaskListener(api, callback))
            }
            11 -> {
                var wrapped: List<Any?>
                val args: List<Any?> = message as List<Any?>
                val wvArg: WebSettings = args.get(0) as WebSettings
                // The user agent may be null and is passed to WebSettings as it is.
                val uaArg: String? = args.get(1) as String?
                try {
                    wvArg.setUserAgentString(uaArg)
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    if (exception is WebViewError) {
                        wrapped = listOf(exception.code, exception.message, exception.details)
                    } else {
                        wrapped = listOf(exception.javaClass.simpleName, exception.toString(),
                                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
                    }
                }
                reply.reply(wrapped)
            }
            3 -> {
                val api: PreviewProxyApi = (target) as PreviewProxyApi
                var wrapped: List<Any?>
                val args: List<Any?> = message as List<Any?>
                val instanceArg: Preview = args.get(0) as Preview
                val systemServicesManagerArg: SystemServicesManager = args.get(1) as SystemServicesManager
                try {
                    // A manually managed surface producer is created, attached to the preview
                    // through its surface provider, and recorded per preview. Its id is the reply
                    // value.
                    val textureRegistry: TextureRegistry = api.pigeonRegistrar.textureRegistry
                    val surfaceProducer: TextureRegistry.SurfaceProducer =
                            textureRegistry.createSurfaceProducer(TextureRegistry.SurfaceLifecycle.manual)
                    instanceArg.setSurfaceProvider(x2_2(api, surfaceProducer, systemServicesManagerArg))
                    // Keyed by the preview, so a second call for the same preview replaces the
                    // earlier producer in the map.
                    api.surfaceProducers.put(instanceArg, surfaceProducer)
                    wrapped = listOf(surfaceProducer.id())
                } catch (exception: Throwable) {
                    if (exception is CameraXError) {
                        wrapped = listOf(exception.code, exception.message, exception.details)
                    } else {
                        wrapped = listOf(exception.javaClass.simpleName, exception.toString(),
                                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
                    }
                }
                reply.reply(wrapped)
            }
            0 -> {
                var wrapped: List<Any?>
                val args: List<Any?> = message as List<Any?>
                val cameraArg: B.m_2 = args.get(0) as B.m_2
                try {
                    wrapped = listOf(cameraArg.b())
                } catch (exception: Throwable) {
                    if (exception is CameraXError) {
                        wrapped = listOf(exception.code, exception.message, exception.details)
                    } else {
                        wrapped = listOf(exception.javaClass.simpleName, exception.toString(),
                                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
                    }
                }
                reply.reply(wrapped)
            }
            else -> {
                // Any kind not matched above, including values used only by the other overrides,
                // is handled as a canGoBack request on a WebView.
                var wrapped: List<Any?>
                val args: List<Any?> = message as List<Any?>
                val webViewArg: WebView = args.get(0) as WebView
                try {
                    wrapped = listOf(webViewArg.canGoBack())
                } catch (exception: Throwable) {
                    if (exception is WebViewError) {
                        wrapped = listOf(exception.code, exception.message, exception.details)
                    } else {
                        wrapped = listOf(exception.javaClass.simpleName, exception.toString(),
                                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
                    }
                }
                reply.reply(wrapped)
            }
        }
    }

    // Reply from the Dart side of a pigeon_newInstance call; a list longer than one element carries an error.
    public override fun reply(response: Any?) {
        when (kind) {
            2 -> {
                // Both branches cast target to a Result callback and differ only in the channel
                // named in the connection error.
                val callback: (Result<Unit>) -> Unit = target as (Result<Unit>) -> Unit
                if (response is List<*>) {
                    // A size above one means an error triple, and index 2 may be null. For
                    // example, ["x", "bad", null] becomes a failure with CameraXError("x", "bad",
                    // null), while [null] is a success.
                    if (response.size > 1) {
                        val code: String = response.get(0) as String
                        val message: String = response.get(1) as String
                        val details: String? = response.get(2) as String?
                        callback(Result.failure(CameraXError(code, message, details)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    // A response that is not a list, including null, is reported as a channel
                    // error with empty details.
                    callback(Result.failure(CameraXError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ImageAnalysis.pigeon_newInstance'.",
                            "")))
                }
            }
            else -> {
                val callback: (Result<Unit>) -> Unit = target as (Result<Unit>) -> Unit
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code: String = response.get(0) as String
                        val message: String = response.get(1) as String
                        val details: String? = response.get(2) as String?
                        callback(Result.failure(CameraXError(code, message, details)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    // Same failure path as kind 2, naming the other channel in the message.
                    callback(Result.failure(CameraXError("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ResolutionStrategy.pigeon_newInstance'.",
                            "")))
                }
            }
        }
    }

    /**
     * Ignores its input; the returned future is driven by a resolver built from the object held in
     * target.
     */
    public override fun apply(input: Void?): ListenableFuture<Any?> {
        val source: u.B_2.g_2 = (target) as u.B_2.g_2
        return CallbackToFutureAdapter.getFuture<Any?>(B.p0_2(18, source))
    }

    // True when the view is an instance of any class in the array held by target.
    public override fun a(view: View?): Boolean {
        // Re-reads target on each pass. An empty array returns false, and so does a null view,
        // because Class.isInstance(null) is false.
        var i: Int = 0
        while (true) {
            val classes: Array<Class<*>> = target as Array<Class<*>>
            if (i >= classes.size) {
                return false
            }
            if (classes.get(i).isInstance(view)) {
                return true
            }
            i++
        }
    }

    public override fun run(scope: IScope) {
        // The scope takes the PropagationContext held in target.
        scope.setPropagationContext(target as PropagationContext)
    }

    public override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val camera: u.w_2 = target as u.w_2
        try {
            // The check is scheduled on the camera object's executor c and completes the completer
            // from there.
            camera.c.execute(B.H0_2(6, camera, completer))
        } catch (e: RejectedExecutionException) {
            // If that executor rejects the task, the future fails at once rather than staying
            // incomplete.
            completer.setException(RuntimeException("Unable to check if MeteringRepeating is attached. Camera executor shut down."))
        }
        // CallbackToFutureAdapter uses this string only as a debug tag in the future's toString.
        return "isMeteringRepeatingAttached"
    }
}
