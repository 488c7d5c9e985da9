// Stand-in for CameraX's AspectRatioStrategy: a is the ratio (-1 default, 0 4:3, 1 16:9),
// b the fallback rule.
package androidx.camera.core.resolutionselector;

public final class AspectRatioStrategy {
    public static final AspectRatioStrategy c = new AspectRatioStrategy(-1);

    public final int a;

    /** The fallback rule (1 auto, 0 none). */
    public int b;

    public AspectRatioStrategy(int ratio) { this.a = ratio; }

    public AspectRatioStrategy(int ratio, int fallbackRule) { this(ratio); this.b = fallbackRule; }
}
