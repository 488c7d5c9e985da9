// Stand-in for CameraX's ZoomState: max ratio, min ratio, ratio.
package androidx.camera.core;

public interface ZoomState {
    float getMaxZoomRatio();

    float getMinZoomRatio();

    float getZoomRatio();
}
