// Stand-in for a CameraX camera (short name, plain camera): b() is its camera info.
package B;

import androidx.camera.core.CameraInfo;

public class m_2 {
    private final CameraInfo info;

    public m_2(CameraInfo info) {
        this.info = info;
    }

    public CameraInfo b() {
        return info;
    }
}
