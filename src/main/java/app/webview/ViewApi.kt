package app.webview

/** webview_flutter_android's View API. */
open class ViewApi
