// Plain stand-in for a media player's session: snapshot is its current position in milliseconds.
package app.player;

public class PlaybackSession {
    public long positionMs;

    public Object snapshot() {
        return positionMs;
    }
}
