// Stand-in for a Media3 output callback: it reaches the player's event target.
package playeroutput;

import player.PlayerImpl;

public class OutputListenerTask {
    public final Listener listener;

    public OutputListenerTask(PlayerImpl.EventTarget target) {
        this.listener = new Listener(target);
    }

    public static final class Listener {
        public final Outer outer;

        Listener(PlayerImpl.EventTarget target) {
            outer = new Outer(target);
        }
    }

    public static final class Outer {
        public final PlayerImpl.EventTarget eventTarget;

        Outer(PlayerImpl.EventTarget eventTarget) {
            this.eventTarget = eventTarget;
        }
    }
}
