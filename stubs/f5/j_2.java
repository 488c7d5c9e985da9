// Plain stand-in for a library factory (short name f5.j_2): b makes an f5.g_2 for a context and
// its options.
package f5;

import android.content.Context;

public interface j_2 {
    g_2 b(Context context, a_2 options);
}
