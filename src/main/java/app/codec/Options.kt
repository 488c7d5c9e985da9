package app.codec

/** shared_preferences_android's options, as the codec reads them (tag 130). */
typealias Options = PreferencesOptions
