// Stand-in for a CameraX camera (short name, plain camera): b() is its camera info, a() its
// control; a capture on it gives its image bytes.
package B;

import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;

public class m_2 {
    private final CameraInfo info;
    private final CameraControl control;

    /** What a capture on this camera gives: a JPEG's start and end markers. */
    public final byte[] image = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};

    public m_2(CameraInfo info) {
        this(info, null);
    }

    public m_2(CameraInfo info, CameraControl control) {
        this.info = info;
        this.control = control;
    }

    public CameraControl a() {
        return control;
    }

    public CameraInfo b() {
        return info;
    }
}
