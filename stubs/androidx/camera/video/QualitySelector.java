// Stand-in for CameraX's QualitySelector: the qualities a recorder may use.
package androidx.camera.video;

import java.util.List;

public class QualitySelector {
    public final List<Object> qualities;
    public Object fallbackStrategy;

    public QualitySelector(List<Object> qualities) {
        this.qualities = qualities;
    }

    /** The qualities in order of preference, and where to fall back to. */
    public static QualitySelector fromOrderedList(List<Object> qualities, Object fallbackStrategy) {
        QualitySelector selector = new QualitySelector(qualities);
        selector.fallbackStrategy = fallbackStrategy;
        return selector;
    }
}
