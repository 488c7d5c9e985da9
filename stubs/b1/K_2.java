// Stand-in for Media3's ExoPlayer (short name; a plain player that keeps its state): Y checks the
// calling thread (nothing to check here), V sets play-when-ready with its change reason, R the
// volume. getCurrentPosition is the position it keeps.
package b1;

import androidx.media3.common.Player;

public class K_2 implements Player {
    public boolean playWhenReady;
    public int playWhenReadyChangeReason;
    public float volume = 1f;
    public long position;

    public long getCurrentPosition() {
        return position;
    }

    public void Y() {
    }

    /** setVolume. */
    public void R(float volume) {
        this.volume = volume;
    }

    public void V(int reason, boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        this.playWhenReadyChangeReason = reason;
    }
}
