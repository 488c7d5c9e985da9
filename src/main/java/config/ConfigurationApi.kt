package config

/** The configuration host API: one call hands a flag and six strings to the native side. */
interface ConfigurationApi {
    fun configure(flag: Boolean, first: String, second: String, third: String, fourth: String, fifth: String, sixth: String)
}
