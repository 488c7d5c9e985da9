// Stand-in for CameraX's androidx.camera.core.CameraControl (plain camera): keeps the exposure
// compensation index it is set to and completes at once.
package androidx.camera.core;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class CameraControl {
    public int exposureCompensationIndex;

    public ListenableFuture<Integer> setExposureCompensationIndex(int index) {
        exposureCompensationIndex = index;
        return Futures.immediateFuture(index);
    }
}
