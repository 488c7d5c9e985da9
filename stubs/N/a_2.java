// Stand-in for CameraX's ImmutableZoomState (short name): ratio, max, min and linear zoom.
package N;

public final class a_2 implements B.V0_2 {
    public final float ratio;
    public final float max;
    public final float min;
    public final float linear;

    public a_2(float ratio, float max, float min, float linear) {
        this.ratio = ratio;
        this.max = max;
        this.min = min;
        this.linear = linear;
    }

    @Override public float a() { return max; }

    @Override public float b() { return min; }

    @Override public float c() { return ratio; }
}
