// Stand-in for Media3's Player.Listener under the name the code uses; Events are the events a
// listener is told of at once.
package app.playback;

import androidx.media3.common.Player;

public interface PlayerListener {
    /** The player's state has changed. */
    default void onChanged(Player player) {
    }

    final class Events {
    }
}
