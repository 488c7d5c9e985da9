package app.pigeon

/** A player event for the listeners: its kind and value. */
class PlayerListenerEvent(@JvmField val kind: Int, @JvmField val value: Any?)
