// Stand-in for CameraX's AspectRatioStrategy (short name): a is the ratio (-1 default, 0 4:3, 1 16:9),
// b the fallback rule.
package V;

public final class a_2 {
    public static final a_2 c = new a_2(-1);

    public final int a;

    /** The fallback rule (1 auto, 0 none). */
    public int b;

    public a_2(int ratio) { this.a = ratio; }

    public a_2(int ratio, int fallbackRule) { this(ratio); this.b = fallbackRule; }
}
