package app.codec

import android.content.Context
import android.content.SharedPreferences

/** shared_preferences_android's host calls on the platform's SharedPreferences. */
class SharedPreferencesHost(private val context: Context) {
    private fun prefs(options: SharedPreferencesPigeonOptions): SharedPreferences =
        if (options.fileName == null) context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        else context.getSharedPreferences(options.fileName, Context.MODE_PRIVATE)

    /** The default preferences file. */
    val preferences: SharedPreferences get() = prefs(SharedPreferencesPigeonOptions(null, false))

    fun setBool(key: String, value: Boolean, options: SharedPreferencesPigeonOptions) {
        prefs(options).edit().putBoolean(key, value).apply()
    }

    fun setDouble(key: String, value: Double, options: SharedPreferencesPigeonOptions) {
        prefs(options).edit().putString(key, DOUBLE_PREFIX + value).apply()
    }

    /** Every stored value, or only those of the allow list's keys. */
    fun getAll(allowList: List<String>?, options: SharedPreferencesPigeonOptions): Map<String, Any?> =
        prefs(options).all.filterKeys { allowList == null || it in allowList }.mapValues { read(it.value) }

    fun getValue(key: String, options: SharedPreferencesPigeonOptions): Any? = read(prefs(options).all[key])

    /** A stored value as Dart set it: a double is kept as a string after [DOUBLE_PREFIX]. */
    private fun read(value: Any?): Any? =
        if (value is String && value.startsWith(DOUBLE_PREFIX)) value.substring(DOUBLE_PREFIX.length).toDouble() else value

    private companion object {
        /** The mark shared_preferences_android puts before a double it stores as a string. */
        const val DOUBLE_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu"
    }
}
