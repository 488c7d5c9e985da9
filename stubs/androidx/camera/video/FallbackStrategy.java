// Plain stand-in for CameraX video's FallbackStrategy; NONE is its default, and RuleStrategy holds
// a quality and a rule.
package androidx.camera.video;

public class FallbackStrategy {
    public static final FallbackStrategy NONE = new FallbackStrategy();

    public static final class RuleStrategy extends FallbackStrategy {
        public final Object quality;
        public final int rule;

        public RuleStrategy(Object quality, int rule) {
            this.quality = quality;
            this.rule = rule;
        }
    }
}
