/*
 * Runs one of two deferred jobs chosen by kind: kind 0 sends a form-resubmission callback from a
 * WebView client to Dart over a Pigeon channel, and any other kind passes its fields to
 * ScreenshotUtils.a. The fields are untyped, so each branch casts them, and a wrong type throws
 * ClassCastException when run.
 */
package app.webview

import android.graphics.Canvas
import android.os.Message
import android.view.View
import android.webkit.WebView
import app.pigeon.handlers.PigeonCallbackHandler
import app.webview.WebViewClientProxyApi.WebViewClientImpl
import io.flutter.plugin.common.BasicMessageChannel
import io.sentry.ILogger
import io.sentry.android.core.internal.util.ScreenshotUtils
import java.util.concurrent.CountDownLatch

class WebViewTask(val kind: Int, val target: Any?, val view: Any?, val message: Any?, val extra: Any?) : Runnable
{
	override fun run()
	{
		// Any kind other than 0 draws a view onto a canvas for a screenshot
		if (kind != 0)
		{
			ScreenshotUtils.a(target as View, view as Canvas, message as ILogger, extra as CountDownLatch)
			return
		}
		// For kind 0, message is the don't-resend Message and extra is the resend one.
		val dontResend = message as Message; val resend = extra as Message; val webView = view as WebView
		val holder = target as WebViewClientImpl; val api = holder.api
		val worker = api.pigeonRegistrar
		// Only clients still held by the instance manager are reported; for any other client
		// nothing is sent.
		if (!worker.instanceManager.containsInstance(holder))
		{
			PigeonError("missing-instance-error", "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.", "")
			return
		}
		val codec = worker.codec
		// The arguments are sent in the order client, WebView, dontResend, resend.
		BasicMessageChannel(worker.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission",
			codec, null
		).send(listOf(holder, webView, dontResend, resend), PigeonCallbackHandler(3, ApiCallback()))
	}
}
