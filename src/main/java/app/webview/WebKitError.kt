package app.webview

/** An error the webview pigeon API reports as [code, message, details]. */
class WebKitError(val code: String, override val message: String?, val details: Any?) : Throwable()
