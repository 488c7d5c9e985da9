/*
 * Bundles many small callbacks into one class: the stored type picks the branch, and receiver is
 * cast to whatever that branch needs. The branches answer Flutter channel messages and turn
 * replies to outgoing messages into Kotlin Result callbacks. They also hand
 * CallbackToFutureAdapter completers to their holders, finish a pending sign-in operation when a
 * Tasks task completes, and chain a timed wait for a capture result. Incoming arguments arrive as
 * positional lists, and synchronous replies are either a one-element result list or a code,
 * message and details list. Several callbacks ignore type and use receiver directly.
 */
package app.dispatch

import app.activity.PermissionRequests
import app.backpress.BackPressHost
import app.backpress.ResultPredicate
import app.channel.ChannelError
import app.camera.camera2.CapturePipeline
import app.camera.core.CaptureUseCase
import app.camera.interop.CameraInfoInterop
import app.camera.lifecycle.CameraProvider
import app.camera.requests.RequestListeners
import app.codec.SharedPreferencesPigeonOptions
import app.codec.PigeonUtils
import app.codec.SharedPreferencesHost
import androidx.concurrent.futures.CallbackToFutureAdapter as FutureAdapter
import app.googlesignin.GoogleSignInPlugin
import app.context.PermissionChecks
import app.control.CameraControl
import app.control.ZoomRatio
import app.events.EventHost
import com.google.common.util.concurrent.AsyncFunction as AsyncTransform
import app.futures.FutureUtils
import app.futures.TimeoutResolver
import app.media.ListenerGroup
import app.pigeon.CameraPermissionRequester
import app.pigeon.CameraXFlashMode
import app.pigeon.CameraXError
import app.pigeon.ForwardingCallback
import app.pigeon.ImageCaptureHost
import app.pigeon.PermissionCallback
import app.pigeon.PermissionError
import app.pigeon.PermissionResultHandler
import app.pigeon.ProviderHost
import app.pigeon.ResultCallback
import app.pigeon.SystemServicesManager
import app.webview.PigeonError
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.android.replay.ReplayIntegration
import java.util.Objects
import java.util.concurrent.TimeUnit
import android.app.Activity
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import kotlin.jvm.internal.Ref
import io.flutter.plugin.common.BasicMessageChannel

class PigeonCallbackDispatcher : FutureAdapter.Resolver<Any?>, BasicMessageChannel.MessageHandler<Any?>, BasicMessageChannel.Reply<Any?>, OnCompleteListener<Void?>, ListenerGroup.Event, ScopeCallback, AsyncTransform<Any?, Any?> {
   /**
    * Selects the branch in attachCompleter, onMessage and reply, and any value without its own
    * case goes to that method's else branch.
    */
   val type: Int
   /**
    * Cast anew in each branch, and several onMessage branches never read it because their target
    * object comes from the message.
    */
   val receiver: Any

   /**
    * The first value is only cast to Int, so a non-Int throws ClassCastException before the
    * control is touched. The control is enabled first, the same ratio goes to both zoom calls, and
    * the ratio is then sent to listeners as event 21 wrapped in ZoomRatio.
    */
   override fun applyZoomRatio(first: Any?, second: Any?) {
      first as Int
      val ratio: Int = second as Int
      val control: CameraControl = this.receiver as CameraControl
      control.enable()
      control.zoom(1, 10, ratio)
      control.zoom(2, 10, ratio)
      control.listeners.sendEvent(21, ZoomRatio(ratio))
   }

   // Waits for a matching capture result and drops the listener once the wait ends.
   override fun apply(input: Any?): ListenableFuture<Any?> {
      val predicate = ResultPredicate(3)
      val waiter = this.receiver as CapturePipeline.ResultWaiter
      val executor = waiter.executor
      // The conversion truncates toward zero: 1_000_000_000 ns gives 1000 ms, and 1_500_000 ns
      // gives 1 ms.
      val timeoutMillis: Long = TimeUnit.NANOSECONDS.toMillis(CapturePipeline.ResultWaiter.TIMEOUT_NANOS)
      val listener = CapturePipeline.ResultListener(predicate)
      val control = waiter.control
      // The listener is registered before its removal is attached to the future, and removal runs
      // on control.executor once that future finishes.
      control.addCaptureResultListener(listener)
      val removeListener = Runnable { control.removeCaptureResultListener(listener) }
      val future = listener.future
      future.delegate.addListener(removeListener, control.executor)
      // The input is not used, and the result wraps the listener's future, the waiter's executor
      // and the millisecond timeout in a TimeoutResolver.
      return FutureAdapter.getFuture(TimeoutResolver(future, executor, timeoutMillis))
   }

   /**
    * Each branch stores or links the completer so the future can be finished elsewhere, and
    * returns the tag CallbackToFutureAdapter uses to describe that future.
    */
   override fun attachCompleter(completer: FutureAdapter.Completer<Any?>): Any? {
      when (this.type) {
         0 -> {
            (this.receiver as RequestCompleteHolder).completer = completer
            return "RequestCompleteFuture"
         }
         1 -> {
            val executor = ExecutorProvider.directExecutor()
            val future: ListenableFuture<*> = this.receiver as ListenableFuture<*>
            // The source future's outcome is forwarded into completer through
            // FutureUtils.propagateTransform on the executor from ExecutorProvider, and the tag
            // embeds the source future's own toString.
            FutureUtils.propagateTransform(false, future, completer, executor)
            return "nonCancellationPropagating[" + future + ']'
         }
         else -> {
            // Every type other than 0 and 1, negative values included, lands here.
            val listener = this.receiver as RequestListeners.CompleteListener
            listener.completer = completer
            return "RequestCompleteListener[${listener}]"
         }
      }
   }

   /**
    * Most branches reply at once with a list: the result, or null for a call with no result, or
    * the code, message and details on failure. Branch 6 instead replies later through its callback
    * chain.
    */
   override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
      when (this.type) {
         2 -> {
            val args = message as List<Any?>
            val cameraInfo = args[0] as CameraInfoInterop
            val wrapped: List<Any?> = try {
               listOf(cameraInfo.impl.cameraId)
            } catch (e: Throwable) {
               // A CameraXError keeps its own code, message and details. Any other Throwable
               // becomes its simple class name, toString, and cause with stack trace, so an
               // IllegalStateException yields the code IllegalStateException.
               if (e is CameraXError) {
                  listOf(e.code, e.message, e.details)
               } else {
                  listOf(e.javaClass.simpleName, e.toString(), "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e))
               }
            }
            reply.reply(wrapped)
         }
         4 -> {
            val host = this.receiver as ImageCaptureHost
            val args = message as List<Any?>
            val useCase = args[0] as CaptureUseCase
            val flashMode = args[1] as CameraXFlashMode
            val wrapped: List<Any?> = try {
               host.setFlashMode(useCase, flashMode)
               // setFlashMode returns nothing, so success is the one-element list holding null.
               listOf(null)
            } catch (e: Throwable) {
               if (e is CameraXError) {
                  listOf(e.code, e.message, e.details)
               } else {
                  listOf(e.javaClass.simpleName, e.toString(), "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e))
               }
            }
            reply.reply(wrapped)
         }
         5 -> {
            val host = this.receiver as ProviderHost
            val args = message as List<Any?>
            val provider = args[0] as CameraProvider
            val wrapped: List<Any?> = try {
               // The whole list of camera infos is the single element of the reply.
               listOf(host.availableCameraInfos(provider))
            } catch (e: Throwable) {
               if (e is CameraXError) {
                  listOf(e.code, e.message, e.details)
               } else {
                  listOf(e.javaClass.simpleName, e.toString(), "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e))
               }
            }
            reply.reply(wrapped)
         }
         6 -> {
            val args = message as List<Any?>
            val manager = args[0] as SystemServicesManager
            val enableAudio = args[1] as Boolean
            // Every outcome below reaches reply through ResultCallback, wrapped by
            // ForwardingCallback and then by PermissionCallback.
            val replyCallback = ResultCallback(reply, 0)
            val forwarding = ForwardingCallback(5, replyCallback)
            // Checked first, so with no Activity the exception leaves onMessage instead of being
            // encoded into a reply list.
            if (manager.activity() !is Activity) {
               throw IllegalStateException("Activity must be set to request camera permissions.")
            }
            val activity = manager.activity() as Activity
            val registrar = manager.resultRegistrar()
            val callback = PermissionCallback(5, forwarding)
            val requester = manager.permissionRequester
            // Only one request may be outstanding: while ongoing is true, a second call is
            // answered at once with the CameraPermissionsRequestOngoing error and nothing else
            // happens.
            if (requester.ongoing) {
               callback.onResult(PermissionError("CameraPermissionsRequestOngoing", "Another request is ongoing and multiple requests cannot be handled at once."))
            } else if (PermissionChecks.check(activity, "android.permission.CAMERA") == 0
               && (!enableAudio || PermissionChecks.check(activity, "android.permission.RECORD_AUDIO") == 0)
            ) {
               // Reached when the camera check returns 0 and, if enableAudio is true, the audio
               // check does too. With enableAudio false the audio check is skipped, and the
               // callback gets null without any request being sent.
               callback.onResult(null)
            } else {
               // The result listener is added and ongoing is set before the request goes out, so
               // the answer can be matched and any call arriving meanwhile is refused.
               registrar.addListener(CameraPermissionRequester.ResultListener(PermissionResultHandler(requester, callback)))
               requester.ongoing = true
               // 9796 is the request code the permission result is matched against.
               PermissionRequests.request(
                  activity,
                  if (enableAudio) arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                  else arrayOf("android.permission.CAMERA"),
                  9796
               )
            }
         }
         7 -> {
            val args = message as List<Any?>
            val transactionId = args[0] as String
            val callback = ResultCallback(reply, 1)
            // Always answers with an unimplemented failure, whatever the arguments hold.
            callback.invoke(Result.failure(ChannelError("unimplemented", "logTransaction is only available on iOS.")))
         }
         9 -> {
            val host = this.receiver as EventHost
            val args = message as List<Any?>
            // The first two strings use non-null casts, so a null there throws; the next three
            // strings and the map accept null.
            val first = args[0] as String
            val second = args[1] as String
            val third = args[2] as String?
            val fourth = args[3] as String?
            val fifth = args[4] as String?
            val values = args[5] as Map<String, Any?>?
            val wrapped: List<Any?> = try {
               host.send(first, second, third, fourth, fifth, values)
               listOf(null)
            } catch (e: Throwable) {
               // Here the error shape comes from PigeonUtils.wrapError, not from the inline
               // encoding.
               PigeonUtils.wrapError(e)
            }
            reply.reply(wrapped)
         }
         10 -> {
            // This branch and the next encode errors through PigeonUtils.wrapError, as branch 9
            // does.
            val host = this.receiver as SharedPreferencesHost
            val args = message as List<Any?>
            val key = args[0] as String
            val value = args[1] as Boolean
            val options = args[2] as SharedPreferencesPigeonOptions
            val wrapped: List<Any?> = try {
               host.setBool(key, value, options)
               listOf(null)
            } catch (e: Throwable) {
               PigeonUtils.wrapError(e)
            }
            reply.reply(wrapped)
         }
         11 -> {
            val host = this.receiver as BackPressHost
            val args = message as List<Any?>
            val enabled = args[0] as Boolean
            val wrapped: List<Any?> = try {
               host.state.enabled = enabled
               listOf(null)
            } catch (e: Throwable) {
               PigeonUtils.wrapError(e)
            }
            reply.reply(wrapped)
         }
         14 -> {
            val args = message as List<Any?>
            val view = args[0] as View
            val enabled = args[1] as Boolean
            val wrapped: List<Any?> = try {
               view.setHorizontalScrollBarEnabled(enabled)
               listOf(null)
            } catch (e: Throwable) {
               // The WebView branches keep the code, message and details of a PigeonError instead
               // of a CameraXError, and other throwables are encoded as in the camera branches.
               if (e is PigeonError) {
                  listOf(e.code, e.message, e.details)
               } else {
                  listOf(e.javaClass.simpleName, e.toString(), "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e))
               }
            }
            reply.reply(wrapped)
         }
         15 -> {
            val args = message as List<Any?>
            val settings = args[0] as WebSettings
            val enabled = args[1] as Boolean
            val wrapped: List<Any?> = try {
               settings.setAllowFileAccess(enabled)
               listOf(null)
            } catch (e: Throwable) {
               if (e is PigeonError) {
                  listOf(e.code, e.message, e.details)
               } else {
                  listOf(e.javaClass.simpleName, e.toString(), "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e))
               }
            }
            reply.reply(wrapped)
         }
         else -> {
            // Every type without its own case ends here, such as 0, 1, 3, 8, 12, 13, 16 and above,
            // or a negative value, and the first argument is treated as a WebView.
            val args = message as List<Any?>
            val view = args[0] as WebView
            val wrapped: List<Any?> = try {
               // A null title is sent as a list holding null, the same shape as a void success.
               listOf(view.getTitle())
            } catch (e: Throwable) {
               if (e is PigeonError) {
                  listOf(e.code, e.message, e.details)
               } else {
                  listOf(e.javaClass.simpleName, e.toString(), "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e))
               }
            }
            reply.reply(wrapped)
         }
      }
   }

   /**
    * A list longer than one is an error of code, message and details, a shorter list is success,
    * and anything else, null included, becomes a channel-error failure. For example, a
    * three-element list fails while an empty list succeeds.
    */
   override fun reply(reply: Any?) {
      when (this.type) {
         // Type 3 reports CameraXError with the CaptureRequestKey channel name, and every other
         // type reports PigeonError with the GeolocationPermissionsCallback channel name.
         3 -> {
            val callback = this.receiver as (Result<Unit>) -> Unit
            if (reply is List<*>) {
               if (reply.size > 1) {
                  callback(Result.failure(CameraXError(reply[0] as String, reply[1] as String, reply[2] as String?)))
               } else {
                  callback(Result.success(Unit))
               }
            } else {
               callback(Result.failure(CameraXError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CaptureRequestKey.pigeon_newInstance'.", "")))
            }
         }
         else -> {
            val callback = this.receiver as (Result<Unit>) -> Unit
            if (reply is List<*>) {
               if (reply.size > 1) {
                  callback(Result.failure(PigeonError(reply[0] as String, reply[1] as String, reply[2] as String?)))
               } else {
                  callback(Result.success(Unit))
               }
            } else {
               callback(Result.failure(PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance'.", "")))
            }
         }
      }
   }

   /**
    * On success the voidResult must be present, because requireNonNull throws NullPointerException
    * before success if it is null.
    */
   override fun onComplete(task: Task<Void?>) {
      // Type is ignored here, and receiver is always treated as a GoogleSignInPlugin.Delegate.
      val holder: GoogleSignInPlugin.Delegate = this.receiver as GoogleSignInPlugin.Delegate
      if (task.isSuccessful()) {
         // pendingOperation is dereferenced without a check, so it must be set before the task
         // completes.
         val handle = holder.pendingOperation.voidResult
         Objects.requireNonNull(handle)
         handle.success()
         // The field is cleared after success, so the holder never keeps a finished operation.
         holder.pendingOperation = null
         return
      }
      // On failure the error finishes the pending operation.
      holder.finishWithError("status", "Failed to disconnect.")
   }

   /**
    * Type is ignored, and receiver is cast to Ref.ObjectRef and passed with scope to
    * ReplayIntegration.l.
    */
   override fun run(scope: IScope) {
      ReplayIntegration.l(this.receiver as Ref.ObjectRef<*>, scope)
   }

   /**
    * Nothing is checked here, so a receiver that does not fit the type fails with
    * ClassCastException only when a callback runs.
    */
   constructor(type: Int, receiver: Any) {
      this.type = type
      this.receiver = receiver
   }
}
