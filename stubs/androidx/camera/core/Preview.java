// Stand-in for CameraX's androidx.camera.core.Preview (plain camera): it holds the surface
// provider that a bound camera asks for the surface to draw into.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

public final class Preview {
    private SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    /** A camera's request for a surface of its resolution. */
    public static final class SurfaceRequest {
        private final Size resolution;
        public Surface surface;

        public SurfaceRequest(Size resolution) {
            this.resolution = resolution;
        }

        public Size getResolution() {
            return resolution;
        }

        public void provideSurface(Surface surface) {
            this.surface = surface;
        }
    }
}
