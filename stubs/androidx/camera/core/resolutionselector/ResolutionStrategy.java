// Stand-in for CameraX's ResolutionStrategy.
package androidx.camera.core.resolutionselector;

public class ResolutionStrategy {}
