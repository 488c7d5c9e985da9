package app.webview.callback

/** firebase_core pigeon messages. */
class Messages {
    class InitializeResponse {
        @JvmField var name: String? = null
        @JvmField var options: Map<String, Any?>? = null
        @JvmField var dataCollectionEnabled: Boolean? = null
        @JvmField var pluginConstants: Map<*, *>? = null
    }
}
