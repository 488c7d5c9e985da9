package app.webview

/** webview_flutter_android's SslCertificate proxy API. */
open class g0_2

/** webview_flutter_android's WebChromeClient proxy API; b_2 is its client, d its file-chooser answer. */
open class n0_2 {
    class b_2 {
        @JvmField
        var d = false
    }
}

/** webview_flutter_android's WebView proxy API. */
open class N0_2

/** webview_flutter_android's ClientCertRequest proxy API. */
class ClientCertRequestApi

/** webview_flutter_android's WebView proxy API: Impl is the web view it makes for Dart, in the plugin's context. */
class WebViewProxyApi(@JvmField val registrar: PigeonProxyApiRegistrar, @JvmField val context: android.content.Context) : WebViewApi() {
    class Impl(api: WebViewProxyApi) : PlatformWebView(api.context)
}
