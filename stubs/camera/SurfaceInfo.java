// Stand-in for CameraX's surface-processor info (has a transform or not).
package camera;

public final class SurfaceInfo {
    public final boolean hasTransform;

    public SurfaceInfo(boolean hasTransform) {
        this.hasTransform = hasTransform;
    }
}
