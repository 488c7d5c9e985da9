// Plain stand-in for CameraX's EncoderImpl under its short name: E stop requested, D started,
// t codec already stopped, a tag, f the codec; j() ends the stop (it records that it ran).
package g0;

import android.media.MediaCodec;

public class t_2 {
    public boolean E;
    public boolean D;
    public boolean t;
    public String a = "Encoder";
    public MediaCodec f;
    public boolean stopped;

    public void j() {
        stopped = true;
    }
}
