// Stand-in for the audio_service plugin's service: U is the running service, X its queue, y its
// media session (e sets the session's queue), n sets the playing item's metadata.
package com.ryanheise.audioservice;

import java.util.ArrayList;
import java.util.List;

public class AudioService {
    public static AudioService U;
    public static List<?> X = new ArrayList<>();

    public final Session y = new Session();
    public List<String> metadata;

    /** Sets the metadata of the item playing. */
    public void n(List<String> metadata) {
        this.metadata = metadata;
    }

    public static class Session {
        public List<?> queue = new ArrayList<>();

        public void e(List<?> items) {
            queue = items;
        }
    }
}
