package config

/** The app-wide configuration App sets at start; mode 0 is the default one. */
class GlobalConfig(@JvmField val mode: Int) {
    companion object {
        /** The pigeon error triple `[code, message, details]`. */
        @JvmStatic
        fun createError(code: String, message: String, details: String): List<Any?> = listOf(code, message, details)
    }
}
