package app.codec

/** shared_preferences_android's options: the preferences file (null for the default) and whether a data store backs it. */
class Options(@JvmField val fileName: String?, @JvmField val useDataStore: Boolean)
