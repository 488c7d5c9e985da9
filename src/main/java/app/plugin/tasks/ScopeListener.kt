/*
 * A single object serves three callback interfaces, each casting `owner` and `argument` its own
 * way. A task completion is forwarded to a `CompletionCallback`. A Sentry scope callback calls
 * `ActivityLifecycleIntegration.t` with the transaction. A surface info update chooses the
 * processing input format.
 */
package app.plugin.tasks

import B.S0_2
import app.task.OutputConnector
import camera.SurfaceInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import imageformat.ProcessingUtil
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.ScopeCallback
import io.sentry.android.core.ActivityLifecycleIntegration

class ScopeListener(
  val owner: Any,
  val argument: Any
) : OnCompleteListener<Any?>, S0_2.InfoListener, ScopeCallback {

  override fun onComplete(oTask: Task<Any?>) {
    FirebaseAnalyticsWrapper.forwardCompletion(oTask, argument as CompletionCallback)
  }

  override fun run(scope: IScope) {
    ActivityLifecycleIntegration.t(
      scope,
      argument as ITransaction,
      owner as ActivityLifecycleIntegration
    )
  }

  override fun onInfo(l: SurfaceInfo) {
    val connector = owner as OutputConnector
    // YUV is chosen only when the config is enabled and the surface info has a transform; in every
    // other case the format stays DEFAULT.
    var state: ProcessingUtil.InputFormat = ProcessingUtil.InputFormat.DEFAULT
    if ((argument as S0_2).config.isEnabled() && l.hasTransform) {
      state = ProcessingUtil.InputFormat.YUV
    }
    val output = connector.output
    ProcessingUtil.requireValid(output.primary, true)
    ProcessingUtil.requireOpen(output.secondary)
    // Reconfiguring only on a change means repeated updates with the same format do not rebuild
    // the output with `pendingConfig`.
    if (output.inputFormat != state) {
      output.inputFormat = state
      output.reconfigure(output.pendingConfig)
    }
  }
}
