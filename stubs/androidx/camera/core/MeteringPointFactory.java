// Plain stand-in for CameraX's MeteringPointFactory: convertPoint(x, y) maps a point of a
// width-by-height surface to the 0..1 range.
package androidx.camera.core;

import android.graphics.PointF;

public class MeteringPointFactory {
    private final float width;
    private final float height;

    public MeteringPointFactory(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public PointF convertPoint(float x, float y) {
        return new PointF(x / width, y / height);
    }
}
