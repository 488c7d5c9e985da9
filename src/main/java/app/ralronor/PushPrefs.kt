package app.ralronor

import android.content.SharedPreferences

/**
 * Process-wide holder. preferences starts null and initialized false until assigned.
 */
object PushPrefs{
    var preferences: SharedPreferences? = null
    var initialized: Boolean = false
}
