package app.webview.callback

/** The firebase_core plugin side: its instances and the options it hands to Dart. */
object CorePlugin {
    @JvmField val instances = HashMap<String, Any?>()

    @JvmStatic
    fun convertOptions(options: Map<String, Any?>): Map<String, Any?> = HashMap(options)
}
