/*
 * Dispatches on `kind` to one of four unrelated jobs, casting the untyped constructor fields in
 * each branch. Kind 0 logs a named analytics event built from a parameter map and settles a
 * `TaskCompletionSource`. Kind 1 hands a map entry to an `EntryHandler`. Kind 2 forwards a WebView
 * page-finished callback to Flutter over a Pigeon message channel. Any other kind calls
 * `ActivityFramesTracker.c` with the runnable and string it was given. Only kind 0 reports errors
 * to a completer; in the other branches exceptions leave `run`.
 */
package app.plugin.tasks

import android.webkit.WebView
import app.task.EntryHandler
import app.task.EntryTarget
import camera.ReplyAdapter
import com.google.android.gms.internal.measurement.c5_2
import config.GlobalConfig
import errors.ErrorLog
import io.sentry.android.core.ActivityFramesTracker
import java.util.Objects
import com.google.android.gms.tasks.TaskCompletionSource
import app.webview.WebViewClientProxyApi
import webview.PageFinishedCallback
import webview.WebClientBridge
import io.flutter.plugin.common.BasicMessageChannel

class EventTask(
  val argument: Any,
  val analytics: Any,
  val completer: Any,
  val kind: Int
) : Runnable {

  override fun run() {
    when (kind) {
      0 -> {
        val theParameters = argument as Map<*, *>
        val theAnalytics = analytics as FirebaseAnalyticsWrapper
        val theCompleter = completer as TaskCompletionSource<Any?>

        try {
          // `requireNonNull` turns a missing event name into a `NullPointerException` that fails
          // the completer. A name that is not a String fails with a cast error instead.
          val eventName = Objects.requireNonNull(theParameters["eventName"]) as String
          // The "parameters" entry may be absent, in which case a null map goes to `createBundle`.
          val bundle = FirebaseAnalyticsWrapper.createBundle(theParameters["parameters"] as Map<*, *>?)
          val measurement = theAnalytics.analytics.a
          measurement.a(c5_2(measurement, null, eventName, bundle, false))
          theCompleter.setResult(null)
        } catch (e: Exception) {
          theCompleter.setException(e)
        }
      }

      1 -> {
        (argument as EntryHandler).handleEntry(analytics as EntryTarget, completer as Map.Entry<*, *>)
      }

      2 -> {
        val webViewEventHandler = PageFinishedCallback()
        val instanceId = argument as WebViewClientProxyApi.WebViewClientImpl
        val api = instanceId.api
        val webView = analytics as WebView
        val url: String = completer as String
        val instanceManager = api.pigeonRegistrar

        // Only a client still registered in the instance manager is forwarded. For any other
        // client, nothing is sent on the channel.
        if (!instanceManager.instanceManager.containsInstance(instanceId)) {
          val shared = ErrorLog.instance
          GlobalConfig.createError(
            "missing-instance-error",
            "Callback to `WebViewClient.onPageFinished` failed because native instance was not in the instance manager.",
            ""
          )
          val c4 = WebClientBridge.InstanceArg.INSTANCE_CODE
        } else {
          val codec = instanceManager.codec
          val channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageFinished"
          val channel = BasicMessageChannel<Any?>(instanceManager.binaryMessenger, channelName, codec, null)

          // The arguments are sent in the order client, WebView, URL. This order and the channel
          // name must match what the receiving side of the channel expects.
          channel.send(listOf(instanceId, webView, url), ReplyAdapter(webViewEventHandler, 5))
        }
      }

      else -> {
        ActivityFramesTracker.c(argument as ActivityFramesTracker, analytics as Runnable, completer as String)
      }
    }
  }
}
