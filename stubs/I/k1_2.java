// Stands in for a shrunk library's key/value entry maker: a(key, value) pairs a d_2 key with a b_2 value.
package I;

import java.util.AbstractMap;
import java.util.Map;

public final class k1_2 {
    public static final class d_2 {
    }

    public static final class b_2 {
    }

    public static Map.Entry<d_2, b_2> a(d_2 key, b_2 value) {
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }
}
