package app.videoplayer

/** video_player's player for one texture: the ExoPlayer that plays it. */
class VideoPlayer(@JvmField val exoPlayer: Any) {
    fun getPosition(): Long = (exoPlayer as b1.K_2).currentPosition
}
