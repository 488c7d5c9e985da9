// Stand-in for Media3's PlaybackParameters (short name U0.w_2): speed and pitch.
package U0;

public class w_2 {
    public final float a;
    public final float b;

    public w_2(float speed, float pitch) {
        a = speed;
        b = pitch;
    }
}
