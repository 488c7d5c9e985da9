// Stand-in for Media3's ExoPlayerImpl event dispatch: an event to the target's listener.
package player;

public class PlayerImpl {
    public static final class Dispatcher {
        public static void dispatch(EventTarget target, PlayerEvent event) {
            target.onEvent(event);
        }
    }

    public interface EventTarget {
        void onEvent(PlayerEvent event);
    }
}
