// Stand-in for the Flutter engine's io.flutter.view.TextureRegistry: surface producers by id, each
// backed by a SurfaceTexture.
package io.flutter.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Producer ids count up from zero; each producer builds its Surface on first request and then
 * reuses it.
 */
public class TextureRegistry {
    private long nextId;

    public enum SurfaceLifecycle { automatic, manual }

    public SurfaceProducer createSurfaceProducer(SurfaceLifecycle lifecycle) {
        return new SurfaceProducer(nextId++);
    }

    public static class SurfaceProducer {
        private final long id;
        private final SurfaceTexture texture = new SurfaceTexture(0);
        private Surface surface;

        SurfaceProducer(long id) {
            this.id = id;
        }

        public long id() {
            return id;
        }

        public void setSize(int width, int height) {
            texture.setDefaultBufferSize(width, height);
        }

        public Surface getSurface() {
            if (surface == null) surface = new Surface(texture);
            return surface;
        }
    }
}
