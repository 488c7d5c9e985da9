// Stand-in for CameraX's QualitySelector (short name): the qualities a recorder may use.
package Z;

import java.util.List;

public class A_2 {
    public final List<Object> qualities;

    public A_2(List<Object> qualities) {
        this.qualities = qualities;
    }
}
