// Stand-in for a Media3 analytics listener: it records the values it is given.
package playback;

import java.util.ArrayList;
import java.util.List;
import media.CaptureResult;

public class PlaybackEvent {
    public final List<Object> values = new ArrayList<>();

    public void record(CaptureResult result) {
        values.add(result.value);
    }

    public interface PlaybackListener {
    }
}
