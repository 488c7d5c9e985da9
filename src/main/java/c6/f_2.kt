package c6

import app.webview.WebViewErrorSink

/** The outcome of asking Dart to drop its strong reference to an instance: a failure is logged. */
class f_2 : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.exceptionOrNull()?.let { WebViewErrorSink.report(this, it) }
    }
}
