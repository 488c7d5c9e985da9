// Stand-in for CameraX's surface output callback type.
package surface;

import app.dispatch.SurfaceLogger;

public final class SurfaceQueue {
    public interface ValueCallback {
        void onSurfaceUpdate(long generation, SurfaceLogger logger);
    }
}
