package app.recorder

/** A host call that releases what Dart names by identifier: video_player's dispose (VideoPlayerPlugin). */
interface RecorderHost {
    fun release(id: Long)
}
