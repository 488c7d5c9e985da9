package app.webview

import android.webkit.ValueCallback

/** Hands a script's result to the host call's reply. */
class WebViewCallback(private val callback: (Result<Any?>) -> Unit) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        callback(Result.success(value))
    }
}
