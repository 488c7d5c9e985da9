package app.codec

/** shared_preferences_android's host under the name its handlers use. */
typealias PreferencesHost = SharedPreferencesHost

typealias SharedPreferencesOptions = Options
