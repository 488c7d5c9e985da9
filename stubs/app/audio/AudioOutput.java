// Stand-in for Media3's DefaultAudioSink: its capabilities receiver (the routed device and the
// capabilities last reported for it) and its listener.
package app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;

public class AudioOutput {
    public CapabilitiesReceiver capabilitiesReceiver;

    public static class Listener {
        public final AudioOutput this$0;

        public Listener(AudioOutput sink) {
            this$0 = sink;
        }
    }

    public static class CapabilitiesReceiver {
        public final Context context;
        public final AudioAttributes attributes;
        public AudioDeviceInfo routedDevice;
        public AudioCaps capabilities;

        public CapabilitiesReceiver(Context context, AudioAttributes attributes) {
            this.context = context;
            this.attributes = attributes;
        }

        public void onCapabilitiesChanged(AudioCaps capabilities) {
            this.capabilities = capabilities;
        }
    }
}
