/*
 * Forwards a finished task to its `CompletionCallback` through
 * `FirebaseAnalyticsWrapper.forwardCompletion`.
 */
package app.plugin.tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class TaskListener(
  val analytics: FirebaseAnalyticsWrapper,
  val listener: CompletionCallback
) : OnCompleteListener<Any?> {

  override fun onComplete(oTask: Task<Any?>) {
    FirebaseAnalyticsWrapper.forwardCompletion(oTask, listener)
  }
}
