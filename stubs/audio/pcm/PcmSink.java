// Stand-in for Media3's DefaultAudioSink routing holder: its routing listener.
package audio.pcm;

import android.media.AudioTrack;
import android.os.Handler;
import app.audio.AudioRouting;

public final class PcmSink {
    public static class PcmRouteHolder extends AudioRouting.RoutingListener {
        public PcmRouteHolder(AudioTrack audioTrack, Object listener, Handler handler) {
            super(audioTrack, listener, handler);
        }
    }
}
