// Stand-in for Media3's PlaybackParameters: speed and pitch.
package androidx.media3.common;

public class PlaybackParameters {
    public final float a;
    public final float b;

    public PlaybackParameters(float speed, float pitch) {
        a = speed;
        b = pitch;
    }
}
