// Plain stand-in for a Media3 player's state holder: info.value is its current playback state.
package app.player;

public final class PlayerState {
    public final Info info = new Info();

    public static final class Info {
        public Object value;
    }
}
