// Stand-in for the CameraX value the capture pipeline yields once a step is done (short name
// Y.h_2): b is its one instance.
package Y;

public final class h_2 {
    public static final h_2 b = new h_2();

    private h_2() {
    }
}
