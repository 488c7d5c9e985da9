// Stand-in for a Media3 Player.Listener as the player's listener set calls it: told the state.
package app.player.events;

public interface PlayerListener {
    void onStateChanged(Object state);
}
