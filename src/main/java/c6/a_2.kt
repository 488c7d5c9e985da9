package c6

/** webview_flutter_android's error triple under the short name the bags use. */
typealias a_2 = app.webview.PigeonError
