// Stand-in for Guava's ImmutableList under its Media3-shaded short name: e is the empty list.
package X3;

import java.util.Collections;
import java.util.List;

public final class M_2 {
    public static final List<Object> e = Collections.emptyList();
}
