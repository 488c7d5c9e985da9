// Stand-in for Media3's PlaybackInfo (short name b1.l0_2): m gives its playback parameters.
package b1;

import androidx.media3.common.PlaybackParameters;

public class l0_2 {
    public final PlaybackParameters o;

    public l0_2(PlaybackParameters playbackParameters) {
        o = playbackParameters;
    }

    public PlaybackParameters m() {
        return o;
    }
}
