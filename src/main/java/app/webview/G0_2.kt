package app.webview

/** webview_flutter_android's WebViewClient proxy; `a_2.c` is what its no-op Dart callbacks yield. */
class G0_2 {
    class a_2 {
        companion object {
            @JvmField
            val c: Unit = Unit
        }
    }
}
