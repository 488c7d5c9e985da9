/*
 * Declares webview proxy API classes. The WebChromeClient one holds a client, b_2, which forwards
 * console messages, progress, geolocation prompts and hidden custom views to Dart through the
 * registrar's send. That send goes out only while the client is in the instance manager. Each
 * event passes the client itself first, so the codec writes it as its identifier.
 */
package app.webview

/** webview_flutter_android's SslCertificate proxy API. */
open class g0_2

/** webview_flutter_android's WebChromeClient proxy API; b_2 is its client, d its file-chooser answer. */
open class n0_2(@JvmField val registrar: PigeonProxyApiRegistrar) {
    class b_2(@JvmField val api: n0_2) : android.webkit.WebChromeClient() {
        /**
         * This is what onShowFileChooser answers. It stays false unless set, so the WebView treats
         * the chooser as not handled.
         */
        @JvmField
        var d = false

        override fun onConsoleMessage(consoleMessage: android.webkit.ConsoleMessage): Boolean {
            api.registrar.send(this, "WebChromeClient.onConsoleMessage", listOf(this, consoleMessage), unnamed.WebChromeChannelHandler(3, ApiCallback()))
            // The default result is returned at once, so Dart's answer does not decide it.
            return super.onConsoleMessage(consoleMessage)
        }

        override fun onProgressChanged(view: android.webkit.WebView, newProgress: Int) {
            // Progress is widened to Long before sending, so 42 goes as 42L.
            api.registrar.send(this, "WebChromeClient.onProgressChanged", listOf(this, view, newProgress.toLong()), app.playback.metrics.MessageRouter())
        }

        override fun onGeolocationPermissionsShowPrompt(origin: String, callback: android.webkit.GeolocationPermissions.Callback) {
            // The callback is in the argument list, so the codec announces it to Dart as a new
            // instance before this call.
            api.registrar.send(this, "WebChromeClient.onGeolocationPermissionsShowPrompt", listOf(this, origin, callback), app.playback.metrics.ProtoHandler(2))
        }

        override fun onShowFileChooser(view: android.webkit.WebView, callback: android.webkit.ValueCallback<Array<android.net.Uri>>, params: FileChooserParams?) = d

        override fun onHideCustomView() {
            api.registrar.send(this, "WebChromeClient.onHideCustomView", listOf(this), unnamed.MiscChannelHandler(0))
        }
    }
}

/** webview_flutter_android's WebView proxy API. */
open class N0_2

/** webview_flutter_android's ClientCertRequest proxy API. */
class ClientCertRequestApi

/** webview_flutter_android's WebView proxy API: Impl is the web view it makes for Dart, in the plugin's context. */
class WebViewProxyApi(@JvmField val registrar: PigeonProxyApiRegistrar, @JvmField val context: android.content.Context) : WebViewApi() {
    class Impl(@JvmField val api: WebViewProxyApi) : PlatformWebView(api.context) {
        override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
            super.onScrollChanged(left, top, oldLeft, oldTop)
            val args = listOf(this, left.toLong(), top.toLong(), oldLeft.toLong(), oldTop.toLong())
            api.registrar.send(this, "WebView.onScrollChanged", args, app.camera.bridge.WebViewEventHandler(ApiCallback(), 4))
        }
    }
}
