// Stand-in for Media3's PlaybackInfo (short name b1.l0_2): m gives its playback parameters.
package b1;

public class l0_2 {
    public final U0.w_2 o;

    public l0_2(U0.w_2 playbackParameters) {
        o = playbackParameters;
    }

    public U0.w_2 m() {
        return o;
    }
}
