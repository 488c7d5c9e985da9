// Plain stand-in for CameraX's MeteringPoint: x, y and size.
package androidx.camera.core;

public final class MeteringPoint {
    public float x;
    public float y;
    public float size;

    public float getSize() {
        return size;
    }
}
