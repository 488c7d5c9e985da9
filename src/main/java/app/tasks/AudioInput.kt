package app.tasks

/** The audio input's side of a stream. */
class AudioInput {
    /** Told whether the recording is silenced. */
    fun interface RecordingHandler {
        fun onSilenced(silenced: Boolean)
    }
}
