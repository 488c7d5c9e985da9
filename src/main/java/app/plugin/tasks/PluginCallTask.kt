/*
 * Runs one of three jobs chosen by `kind`, using an untyped target and argument and a shared
 * `TaskCompletionSource`. Kind 0 passes a possibly null name to the measurement object through
 * `D4_2`. Kind 1 builds a `Messages.InitializeResponse` that describes a Firebase app. Any other
 * kind passes the target, an intent and the completer to `i_2.a`.
 */
package app.plugin.tasks

import android.content.Intent
import app.webview.callback.CorePlugin
import app.webview.callback.Messages
import com.google.android.gms.internal.measurement.D4_2
import firebaseapp.AppInstance
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

class PluginCallTask(

  val target: Any,
  val argument: Any?,
  val completer: TaskCompletionSource<Any?>,
  val kind: Int
) : Runnable {

  override fun run() {
    val theArg: Any? = this.argument
    val theTarget: Any = this.target
    val theCompleter: TaskCompletionSource<Any?> = this.completer

    when (kind) {

      0 -> {
        val theAnalytics = theTarget as FirebaseAnalyticsWrapper
        val name = theArg as String?
        try {
          val measurement = theAnalytics.analytics.a
          measurement.a(D4_2(measurement, name))
          theCompleter.setResult(null)
        } catch (e: Exception) {
          theCompleter.setException(e)
        }
      }
      1 -> {
        val app = theArg as AppInstance
        val theObserver = CorePlugin.instances

        try {
          // `checkAlive` runs before each read of the app, so a deleted app fails the completer
          // rather than yielding a partial response.
          app.checkAlive()
          val name = app.name
          app.checkAlive()
          val options = CorePlugin.convertOptions(app.options)
          val enabled = app.isDataCollectionEnabled()
          // This blocks until the registered plugins report their constants for this app. A
          // failure there fails the completer.
          val pluginConstants = Tasks.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(app)) as Map<*, *>?

          val g = Messages.InitializeResponse()
          // The response fields must be non-null, so a null name or constants map fails the
          // completer with an `IllegalStateException`.
          if (name == null) {
            throw IllegalStateException("Nonnull field \"name\" is null.")
          }
          g.name = name
          g.options = options
          g.dataCollectionEnabled = enabled
          if (pluginConstants == null) {
            throw IllegalStateException("Nonnull field \"pluginConstants\" is null.")
          }
          g.pluginConstants = pluginConstants

          theCompleter.setResult(g)
        }
        catch (e: Exception) {
          theCompleter.setException(e)
        }
      }

      else -> {
        com.google.firebase.messaging.i_2.a(target as com.google.firebase.messaging.i_2, argument as Intent, completer)
      }
    }
  }
}
