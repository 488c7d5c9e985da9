// Stand-in for Media3 DefaultAudioSink's routing-change listener: the track it watches, the sink's
// listener and the handler its routing tasks post to.
package app.audio;

import android.media.AudioTrack;
import android.os.Handler;

public class AudioRouting {
    public static class RoutingListener {
        public AudioTrack audioTrack;
        public final Object listener;
        public final Handler handler;

        public RoutingListener(AudioTrack audioTrack, Object listener, Handler handler) {
            this.audioTrack = audioTrack;
            this.listener = listener;
            this.handler = handler;
        }
    }
}
