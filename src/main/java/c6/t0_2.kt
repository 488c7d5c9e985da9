package c6

/** webview_flutter_android's WebSettings proxy API. */
open class t0_2
