// Stand-in for the audio_service plugin's player side (package audio): Host answers on its
// handler; toMediaItems reads the queue's items (maps with an id), toMediaMetadata one item's.
package audio;

import android.os.Handler;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AudioPlayer {
    public static class Host {
        public final Handler handler;

        public Host(Handler handler) {
            this.handler = handler;
        }
    }

    /** A media item's metadata: its id and title. */
    public static List<String> toMediaMetadata(Map<?, ?> mediaItem) {
        List<String> metadata = new ArrayList<>();
        metadata.add((String) mediaItem.get("id"));
        metadata.add((String) mediaItem.get("title"));
        return metadata;
    }

    public static List<String> toMediaItems(List<?> queue) {
        List<String> items = new ArrayList<>();
        for (Object item : queue) {
            items.add((String) ((Map<?, ?>) item).get("id"));
        }
        return items;
    }
}
