package app.webview

import android.content.Context
import android.webkit.WebView

/** webview_flutter_android's WebView API; PlatformWebView is the web view it creates for Dart. */
open class WebViewApi {
    open class PlatformWebView(context: Context) : WebView(context)
}
