// Plain stand-in for CameraX video's rule-based FallbackStrategy under its short name: a quality and a rule.
package Z;

public final class e_2 extends p_2 {
    public final Object quality;
    public final int rule;

    public e_2(Object quality, int rule) {
        this.quality = quality;
        this.rule = rule;
    }
}
