// Plain stand-in for a Media3 listener under its short name: o(value) and i0(parameters) are its events.
package U0;

import androidx.media3.common.PlaybackParameters;

public interface z_2 {
    void o(W0.c_2 value);

    /** The playback parameters changed. */
    default void i0(PlaybackParameters parameters) {}
}
