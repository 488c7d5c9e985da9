package app.core

/** firebase_core's plugin: the registry of plugins it initialises with each app. */
object CorePlugin {
    @JvmStatic
    val registry = HashMap<String, Any>()
}
