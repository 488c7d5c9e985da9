package app.webview

/** webview_flutter_android's WebSettings API. */
open class WebSettingsApi
