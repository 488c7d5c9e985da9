// Stand-in for a CameraX image under its short name: a() closes it.
package androidx.camera.core;

public class g_2 {
    public boolean closed;

    public void a() {
        closed = true;
    }
}
