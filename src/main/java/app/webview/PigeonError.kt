package app.webview

/** webview_flutter_android's error triple: code, message and details. */
class PigeonError(val code: String, override val message: String?, val details: Any?) : Throwable()
