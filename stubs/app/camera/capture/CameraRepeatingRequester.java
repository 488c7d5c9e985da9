// Stand-in for CameraX's repeating-request holder: the capture requests submitted to it, in order.
package app.camera.capture;

import java.util.ArrayList;
import java.util.List;

public class CameraRepeatingRequester {
    public final List<CaptureRequestQueue.Entry> submitted = new ArrayList<>();

    public void submit(CaptureRequestQueue.Entry entry) {
        submitted.add(entry);
    }
}
