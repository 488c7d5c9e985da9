package c6

/** webview_flutter_android's HttpAuthHandler proxy API. */
open class y_2
