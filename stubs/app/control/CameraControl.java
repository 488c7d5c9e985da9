// Plain stand-in for a camera's zoom control: keeps the zoom per stream and the events it sends.
package app.control;

import java.util.ArrayList;
import java.util.List;

public class CameraControl {
    public boolean enabled;
    public final int[] zoom = new int[3];
    public final Listeners listeners = new Listeners();

    public void enable() {
        enabled = true;
    }

    public void zoom(int stream, int scale, int ratio) {
        zoom[stream] = ratio;
    }

    public static final class Listeners {
        public final List<Object[]> sent = new ArrayList<>();

        public void sendEvent(int event, Object value) {
            sent.add(new Object[] {event, value});
        }
    }
}
