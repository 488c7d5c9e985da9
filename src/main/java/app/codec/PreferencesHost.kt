package app.codec

/** shared_preferences_android's host under the name its handlers use. */
typealias PreferencesHost = SharedPreferencesHost

/** shared_preferences_android's options, as the codec reads them (tag 130). */
typealias Options = PreferencesOptions

typealias SharedPreferencesOptions = Options
