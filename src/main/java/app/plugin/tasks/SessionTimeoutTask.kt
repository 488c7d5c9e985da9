/*
 * Passes `timestamp` to the measurement object through `I4_2`, then completes with null, or with
 * the exception if that call throws.
 */
package app.plugin.tasks

import com.google.android.gms.internal.measurement.I4_2
import com.google.android.gms.tasks.TaskCompletionSource

class SessionTimeoutTask(
  val analytics: FirebaseAnalyticsWrapper,
  val timestamp: Long,
  val completer: TaskCompletionSource<Any?>
) : Runnable {

  override fun run() {
    try {
      val measurement = analytics.analytics.a
      measurement.a(I4_2(measurement, timestamp))
      completer.setResult(null)
    }
    catch (e: Exception) {
      completer.setException(e)
    }
  }
}
