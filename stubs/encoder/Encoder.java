// Stand-in for CameraX's video encoder (package encoder): its state, its codec and the steps
// that move it between states.
package encoder;

import android.media.MediaCodec;

/**
 * Start and pause here only set the state; release frees the codec, then marks the encoder
 * released.
 */
public class Encoder {
    public enum State { CONFIGURED, STARTED, PAUSED, PENDING_START, PENDING_START_PAUSED, PENDING_RELEASE, ERROR, RELEASED }

    public static class InputSurface {
    }

    public final String tag = "Encoder";
    public final MediaCodec codec;
    public final Object input;
    public State state = State.CONFIGURED;
    public boolean inputStopped;
    public boolean stopInsteadOfFlush;
    public boolean codecHalted;

    public Encoder(MediaCodec codec, Object input) {
        this.codec = codec;
        this.input = input;
    }

    public void updateState(State state) {
        this.state = state;
    }

    public void start() {
        updateState(State.STARTED);
    }

    public void pause() {
        updateState(State.PAUSED);
    }

    public void resetCodec() {
        codec.reset();
    }

    public void release() {
        codec.release();
        updateState(State.RELEASED);
    }
}
