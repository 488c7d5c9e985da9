// Stand-in for CameraX's ImageProxy: an image's planes; PlaneProxy is one plane (its buffer, row
// and pixel strides).
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy {
    PlaneProxy[] getPlanes();

    interface PlaneProxy {
        int getRowStride();

        int getPixelStride();

        ByteBuffer getBuffer();
    }
}
