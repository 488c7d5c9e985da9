/*
 * Copies the bundle built from an optional parameter map and passes it to the wrapped measurement
 * object through `b5_2`. It then settles the completer with null, or with the exception thrown.
 */
package app.plugin.tasks

import android.os.Bundle
import com.google.android.gms.internal.measurement.b5_2
import com.google.android.gms.tasks.TaskCompletionSource

class LogEventTask(
  val analytics: FirebaseAnalyticsWrapper,
  val parameters: Map<*, *>?,
  val completer: TaskCompletionSource<Any?>
) : Runnable {

  override fun run() {
    try {
      val instance = analytics.analytics
      var bundle: Bundle? = FirebaseAnalyticsWrapper.createBundle(parameters)
      // A null bundle stays null. A non-null one is copied with `Bundle(bundle)`, so the queued
      // call holds its own instance.
      if (bundle != null) {
        bundle = Bundle(bundle)
      }
      val measurement = instance.a
      measurement.a(b5_2(measurement, bundle))
      completer.setResult(null)
    }
    catch (e: Exception) {
      completer.setException(e)
    }
  }
}
