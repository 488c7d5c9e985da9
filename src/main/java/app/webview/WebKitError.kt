package app.webview

/** The webview error under the name the webkit callers use. */
typealias WebKitError = PigeonError
