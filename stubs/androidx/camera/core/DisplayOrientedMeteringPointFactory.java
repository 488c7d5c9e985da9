// Stand-in for CameraX's DisplayOrientedMeteringPointFactory: a MeteringPointFactory with
// the display, camera and the width and height that points are measured against.
package androidx.camera.core;

import android.view.Display;

public class DisplayOrientedMeteringPointFactory extends MeteringPointFactory {
    public final Display display;
    public final CameraInfo cameraInfo;
    public final float width;
    public final float height;

    public DisplayOrientedMeteringPointFactory(Display display, CameraInfo cameraInfo, float width, float height) {
        super(width, height);
        this.display = display;
        this.cameraInfo = cameraInfo;
        this.width = width;
        this.height = height;
    }
}
