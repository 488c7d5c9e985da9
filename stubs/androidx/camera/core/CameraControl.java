// Stand-in for CameraX's androidx.camera.core.CameraControl (plain camera): keeps the exposure
// compensation index and linear zoom it is set to and completes at once (a zoom outside 0..1 fails);
// the zoom goes to the zoom state of the camera it controls, if it is given one.
package androidx.camera.core;

import androidx.camera.core.internal.ImmutableZoomState;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class CameraControl {
    public int exposureCompensationIndex;
    public float linearZoom;
    private final MutableLiveData<ZoomState> zoomState;

    public CameraControl() {
        this(null);
    }

    public CameraControl(MutableLiveData<ZoomState> zoomState) {
        this.zoomState = zoomState;
    }

    public ListenableFuture<Integer> setExposureCompensationIndex(int index) {
        exposureCompensationIndex = index;
        return Futures.immediateFuture(index);
    }

    public ListenableFuture<Void> setLinearZoom(float linearZoom) {
        if (linearZoom < 0f || linearZoom > 1f) {
            return Futures.immediateFailedFuture(new IllegalArgumentException("Requested linearZoom " + linearZoom + " is not within valid range [0..1]"));
        }
        this.linearZoom = linearZoom;
        if (zoomState != null) {
            // The ratio whose reciprocal lies linearZoom of the way from the smallest ratio's
            // reciprocal to the largest's (CameraZoomControl.inverseLerp undone).
            ZoomState zoom = zoomState.getValue();
            float ratio = 1f / (1f / zoom.getMinZoomRatio() + linearZoom * (1f / zoom.getMaxZoomRatio() - 1f / zoom.getMinZoomRatio()));
            zoomState.setValue(new ImmutableZoomState(ratio, zoom.getMaxZoomRatio(), zoom.getMinZoomRatio(), linearZoom));
        }
        return Futures.immediateFuture(null);
    }
}
