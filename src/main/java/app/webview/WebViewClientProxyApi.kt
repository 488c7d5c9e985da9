/*
 * Supplies the WebViewClient that forwards a WebView's page, navigation, error, scale and
 * certificate events to Dart. Some events are posted to the main thread as runnables holding the
 * client and its arguments. Others go straight through the registrar's send, which drops them
 * while the client is not in the instance manager. shouldOverrideUrlLoading answers at once from
 * overrideUrlLoading, so Dart's reply to the posted event cannot change that navigation.
 */
package app.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.ClientCertRequest
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.tasks.TaskRunnable
import app.webview.callback.PigeonCallbackRunnable
import app.webview.callback.PigeonCertCallbackRunnable

/** The webview plugin's WebViewClient API: the client it makes sends the WebView's events to Dart. */
class WebViewClientProxyApi(@JvmField val pigeonRegistrar: PigeonProxyApiRegistrar) {
    class WebViewClientImpl(@JvmField val api: WebViewClientProxyApi) : WebViewClient() {
        /**
         * Each client has one main-looper Handler, so posted events run on the main thread in the
         * order they were posted.
         */
        private val main = Handler(Looper.getMainLooper())

        /** What shouldOverrideUrlLoading answers, as Dart sets it. */
        var overrideUrlLoading = false

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            main.post(PigeonCallbackRunnable(this, view, url))
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            main.post(DispatchTask(this, view, request, 0))
            // This returns before the posted event runs. For example, with overrideUrlLoading
            // false the WebView loads the URL itself.
            return overrideUrlLoading
        }

        override fun onPageFinished(view: WebView, url: String) {
            main.post(app.plugin.tasks.EventTask(this, view, url, 2))
        }

        override fun onPageCommitVisible(view: WebView, url: String) {
            main.post(TaskRunnable(this, view, url, 1))
        }

        override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) {
            main.post(WebViewTask(0, this, view, dontResend, resend))
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            // The request and response are arguments, so the codec announces each new one to Dart
            // before this call.
            api.pigeonRegistrar.send(this, "WebViewClient.onReceivedHttpError", listOf(this, view, request, errorResponse), unnamed.WebViewChannelHandler(4, ApiCallback()))
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            api.pigeonRegistrar.send(this, "WebViewClient.onReceivedSslError", listOf(this, view, handler, error), pigeon.bridge.PigeonErrorHandler())
        }

        override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
            // The scales are widened from Float to Double before sending.
            api.pigeonRegistrar.send(this, "WebViewClient.onScaleChanged", listOf(this, view, oldScale.toDouble(), newScale.toDouble()), pigeon.bridge.PigeonUtils())
        }

        override fun onReceivedClientCertRequest(view: WebView, request: ClientCertRequest) {
            main.post(PigeonCertCallbackRunnable(this, view, request, 2))
        }
    }
}
