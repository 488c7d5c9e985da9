// Stand-in for a Media3 player's video-size callback: it reaches the player (outer), which keeps
// the video size and sends events to its listeners.
package videolisteners;

import java.util.ArrayList;
import java.util.List;
import media.VideoDimensions;

public class VideoListenerTask {
    public final Listener listener = new Listener();

    public static final class Listener {
        public final Outer outer = new Outer();
    }

    public static final class Outer {
        public VideoDimensions videoDimensions;
        public final Events listeners = new Events();
    }

    public static final class Events {
        public final List<Object> sent = new ArrayList<>();

        public void sendEvent(int eventFlag, Object event) {
            sent.add(event);
        }
    }
}
