// Stand-in for CameraX's ImageProxy: PlaneProxy is one plane of an image (its buffer, row and
// pixel strides).
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy {
    interface PlaneProxy {
        int getRowStride();

        int getPixelStride();

        ByteBuffer getBuffer();
    }
}
