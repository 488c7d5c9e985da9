// Stand-in for CameraX's ResolutionFilter.
package androidx.camera.core.resolutionselector;

public interface ResolutionFilter {}
