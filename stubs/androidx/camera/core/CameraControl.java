// Stand-in for CameraX's androidx.camera.core.CameraControl (plain camera): keeps the exposure
// compensation index and linear zoom it is set to and completes at once (a zoom outside 0..1 fails).
package androidx.camera.core;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class CameraControl {
    public int exposureCompensationIndex;
    public float linearZoom;

    public ListenableFuture<Integer> setExposureCompensationIndex(int index) {
        exposureCompensationIndex = index;
        return Futures.immediateFuture(index);
    }

    public ListenableFuture<Void> setLinearZoom(float linearZoom) {
        if (linearZoom < 0f || linearZoom > 1f) {
            return Futures.immediateFailedFuture(new IllegalArgumentException("Requested linearZoom " + linearZoom + " is not within valid range [0..1]"));
        }
        this.linearZoom = linearZoom;
        return Futures.immediateFuture(null);
    }
}
