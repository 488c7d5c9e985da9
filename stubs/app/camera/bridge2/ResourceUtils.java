// Stand-in for CameraX's resource release helper: closes what can be closed.
package app.camera.bridge2;

public final class ResourceUtils {
    public static void release(Object resource) {
        if (resource instanceof AutoCloseable) {
            try {
                ((AutoCloseable) resource).close();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
