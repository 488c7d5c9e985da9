package config

/** The app-wide configuration App sets at start; mode 0 is the default one. */
class GlobalConfig(@JvmField val mode: Int)
