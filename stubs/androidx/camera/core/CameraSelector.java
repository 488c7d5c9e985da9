// Stand-in for CameraX's androidx.camera.core.CameraSelector: selects the cameras of one lens
// facing (null selects every camera).
package androidx.camera.core;

import java.util.ArrayList;
import java.util.List;

public final class CameraSelector {
    private final Integer lensFacing;

    public CameraSelector(Integer lensFacing) {
        this.lensFacing = lensFacing;
    }

    public List<CameraInfo> filter(List<CameraInfo> cameraInfos) {
        List<CameraInfo> result = new ArrayList<>();
        for (CameraInfo info : cameraInfos) {
            if (lensFacing == null || info.getLensFacing() == lensFacing) result.add(info);
        }
        return result;
    }
}
