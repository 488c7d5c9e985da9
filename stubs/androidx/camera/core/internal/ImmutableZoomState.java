// Stand-in for CameraX's ImmutableZoomState: ratio, max, min and linear zoom.
package androidx.camera.core.internal;

import androidx.camera.core.ZoomState;

/**
 * Linear zoom is kept but, unlike CameraX, has no getLinearZoom.
 */
public final class ImmutableZoomState implements ZoomState {
    public final float ratio;
    public final float max;
    public final float min;
    public final float linear;

    public ImmutableZoomState(float ratio, float max, float min, float linear) {
        this.ratio = ratio;
        this.max = max;
        this.min = min;
        this.linear = linear;
    }

    @Override public float getMaxZoomRatio() { return max; }

    @Override public float getMinZoomRatio() { return min; }

    @Override public float getZoomRatio() { return ratio; }
}
