// Plain stand-in for CameraX video's QualitySelector under its short name: a quality and a rule.
package Z;

public final class e_2 {
    public final Object quality;
    public final int rule;

    public e_2(Object quality, int rule) {
        this.quality = quality;
        this.rule = rule;
    }
}
