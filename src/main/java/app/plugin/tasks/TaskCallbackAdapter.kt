/*
 * A shared adapter for three callbacks, whose meaning depends on which one calls it. A task
 * completion is forwarded to a `ValueReply`. A Sentry scope callback calls
 * `SentryFlutterPlugin.Companion.c` with the string owner and the argument. `resolve` queues a
 * `CameraTask` on the focus control's executor.
 */
package app.plugin.tasks

import app.camera.bridge2.CameraTask
import app.pigeon.ValueReply
import camera.ValueSupplier
import camerainternal.FocusControl
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import futures.FutureAdapter
import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.flutter.SentryFlutterPlugin

class TaskCallbackAdapter(
  val owner: Any,
  val argument: Any
) : OnCompleteListener<Any?>, ScopeCallback, FutureAdapter.FutureResolver {

  override fun onComplete(oTask: Task<Any?>) {
    FirebaseAnalyticsWrapper.forwardResult(oTask, argument as ValueReply)
  }

  override fun run(scope: IScope) {
    SentryFlutterPlugin.Companion.c(owner as String, argument, scope)
  }

  /**
   * This returns the label "startFocusAndMetering" at once. The queued `CameraTask` receives
   * `callback` and runs later on the executor.
   */
  override fun resolve(callback: FutureAdapter.PlaybackCallback): Any = "startFocusAndMetering".also {
    (owner as FocusControl).
    executor.execute(
      CameraTask(
        owner,
        callback,
        argument as ValueSupplier,
        4
      )
    )
  }
}
