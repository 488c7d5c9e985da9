/*
 * Passes `name` and `origin` to the measurement object through `z4_2`, with null and false for the
 * remaining arguments. It then completes with null, or with the thrown exception.
 */
package app.plugin.tasks

import com.google.android.gms.internal.measurement.z4_2
import com.google.android.gms.tasks.TaskCompletionSource

class SetUserPropertyTask(
  val analytics: FirebaseAnalyticsWrapper,
  val name: String,
  val origin: String,
  val completer: TaskCompletionSource<Any?>
) : Runnable {

  override fun run() {
    try {
      val measurement = analytics.analytics.a
      measurement.a(z4_2(measurement, null, name, origin, false))
      completer.setResult(null)
    }
    catch (e: Exception) {
      completer.setException(e)
    }
  }
}
