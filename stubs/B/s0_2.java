// Plain stand-in for CameraX's MeteringPointFactory under its short name: a(x, y) maps a point of a
// width-by-height surface to the 0..1 range.
package B;

import android.graphics.PointF;

public class s0_2 {
    private final float width;
    private final float height;

    public s0_2(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public PointF a(float x, float y) {
        return new PointF(x / width, y / height);
    }
}
