package app.videoplayer

/** video_player's player for one texture: the ExoPlayer that plays it, and the uri it plays (an asset's as asset:///). */
class VideoPlayer(@JvmField val exoPlayer: Any, @JvmField val uri: String? = null) {
    fun getPosition(): Long = (exoPlayer as b1.K_2).currentPosition
}
