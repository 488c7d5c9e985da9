package app.tasks

/** A recording configuration and the audio stream it set up. */
class ConfigRecord(@JvmField val audioStream: AudioStream)
