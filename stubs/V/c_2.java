// Stand-in for CameraX's ResolutionSelector (short name): aspect-ratio strategy, strategy, filter.
package V;

public final class c_2 {
    public final a_2 aspectRatioStrategy;
    public final d_2 resolutionStrategy;
    public final b_2 resolutionFilter;

    public c_2(a_2 aspectRatioStrategy, d_2 resolutionStrategy, b_2 resolutionFilter) {
        this.aspectRatioStrategy = aspectRatioStrategy;
        this.resolutionStrategy = resolutionStrategy;
        this.resolutionFilter = resolutionFilter;
    }
}
