// Stand-in for CameraX camera2's camera identifier: the ids of one camera.
package app.camera.bridge;

import java.util.List;

public final class CameraIdGroup {
    public final List<String> ids;
    public final Object extra;

    public CameraIdGroup(List<String> ids, Object extra) {
        this.ids = ids;
        this.extra = extra;
    }
}
