package webview

/** A WebViewClient's Flutter API, reached through its registrar. */
class WebClientBridge(@JvmField val registrar: Any) {
    /** The WebViewClient instance handed to Dart by identity. */
    class InstanceArg(@JvmField val api: WebClientBridge) {
        companion object {
            const val INSTANCE_CODE = 129
        }
    }
}
