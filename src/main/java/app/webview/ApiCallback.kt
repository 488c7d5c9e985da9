package app.webview

/** The outcome of a WebView event sent to the Dart side; the WebView needs no answer. */
class ApiCallback : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {}
}
