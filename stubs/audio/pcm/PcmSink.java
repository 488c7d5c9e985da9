// Stand-in for Media3's DefaultAudioSink routing holder: the handler its routing tasks post to.
package audio.pcm;

import android.media.AudioDeviceInfo;
import android.os.Handler;

public final class PcmSink {
    public static class PcmRouteHolder {
        public final Handler handler;
        public AudioDeviceInfo routedDevice;

        public PcmRouteHolder(Handler handler) {
            this.handler = handler;
        }
    }
}
