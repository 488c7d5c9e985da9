package app.media

/** A media player's host API: the player its calls act on. */
class MediaPlayerApi(@JvmField val player: Any?)
