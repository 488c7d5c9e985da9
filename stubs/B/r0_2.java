// Plain stand-in for CameraX's MeteringPoint under its short name: x (a), y (b) and size (c).
package B;

public final class r0_2 {
    public float a;
    public float b;
    public float c;

    public float getSize() {
        return c;
    }
}
