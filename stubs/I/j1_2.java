// Stands in for a shrunk library's builder: a(entry) adds one entry made by k1_2.a.
package I;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class j1_2 {
    public final List<Map.Entry<k1_2.d_2, k1_2.b_2>> entries = new ArrayList<>();

    public void a(Map.Entry<k1_2.d_2, k1_2.b_2> entry) {
        entries.add(entry);
    }
}
