// Stand-in for CameraX's QualitySelector (short name): the qualities a recorder may use.
package Z;

import java.util.List;

public class A_2 {
    public final List<Object> qualities;
    public Object fallbackStrategy;

    public A_2(List<Object> qualities) {
        this.qualities = qualities;
    }

    /** fromOrderedList: the qualities in order of preference, and where to fall back to. */
    public static A_2 a(List<Object> qualities, Object fallbackStrategy) {
        A_2 selector = new A_2(qualities);
        selector.fallbackStrategy = fallbackStrategy;
        return selector;
    }
}
