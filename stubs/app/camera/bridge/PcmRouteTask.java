// Stand-in for Media3's DefaultAudioSink routing-change task: records the newly routed device.
package app.camera.bridge;

import android.media.AudioDeviceInfo;
import audio.pcm.PcmSink;

public final class PcmRouteTask implements Runnable {
    private final PcmSink.PcmRouteHolder holder;
    private final AudioDeviceInfo device;

    public PcmRouteTask(int kind, PcmSink.PcmRouteHolder holder, AudioDeviceInfo device) {
        this.holder = holder;
        this.device = device;
    }

    @Override
    public void run() {
        holder.routedDevice = device;
    }
}
