// Stand-in for Media3's ExoPlayerImplInternal: the playback-info update it hands to the player.
package app.player;

public final class PlayerInternal {
    /**
     * Immutable here; Media3's update accumulates acks and discontinuity through its mutating
     * methods.
     */
    public static final class PlaybackInfoUpdate {
        public final PlayerCore.PlaybackInfo playbackInfo;
        public final int operationAcks;
        public final boolean positionDiscontinuity;
        public final int discontinuityReason;

        public PlaybackInfoUpdate(PlayerCore.PlaybackInfo playbackInfo, int operationAcks, boolean positionDiscontinuity, int discontinuityReason) {
            this.playbackInfo = playbackInfo;
            this.operationAcks = operationAcks;
            this.positionDiscontinuity = positionDiscontinuity;
            this.discontinuityReason = discontinuityReason;
        }
    }
}
