package app.recorder

/** The recorder plugin's host call: release the recorder Dart names by identifier. */
interface RecorderHost {
    fun release(id: Long)
}
