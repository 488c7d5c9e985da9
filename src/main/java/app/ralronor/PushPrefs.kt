package app.ralronor

import android.content.SharedPreferences

/**
 * Process-wide holder. prefs starts null and initialized false until assigned.
 */
object PushPrefs{
    var prefs: SharedPreferences? = null
    var initialized: Boolean = false
}
