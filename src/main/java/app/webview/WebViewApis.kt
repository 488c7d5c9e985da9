package app.webview

/** webview_flutter_android's SslCertificate proxy API. */
open class g0_2

/** webview_flutter_android's WebChromeClient proxy API; b_2 is its client, d its file-chooser answer. */
open class n0_2 {
    class b_2 {
        @JvmField
        var d = false
    }
}

/** webview_flutter_android's WebView proxy API. */
open class N0_2
