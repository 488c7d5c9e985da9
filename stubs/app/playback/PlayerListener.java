// Stand-in for Media3's Player.Listener under the name the code uses; Events are the events a
// listener is told of at once.
package app.playback;

public interface PlayerListener {
    /** The player's state has changed. */
    default void onChanged(U0.f_2 player) {
    }

    final class Events {
    }
}
