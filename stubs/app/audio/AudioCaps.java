// Small replacement for Media3's AudioCapabilities: the routed device's type and the encodings it
// takes.
package app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;

public final class AudioCaps {
    public final int[] encodings;
    public final int deviceType;

    public AudioCaps(int[] encodings, int deviceType) {
        this.encodings = encodings;
        this.deviceType = deviceType;
    }

    public static AudioCaps from(Context context, AudioAttributes attributes, AudioDeviceInfo device) {
        return new AudioCaps(device.getEncodings(), device.getType());
    }
}
