// Stand-in for a Media3 player event: its kind.
package player;

public final class PlayerEvent {
    public final int kind;

    public PlayerEvent(int kind) {
        this.kind = kind;
    }
}
