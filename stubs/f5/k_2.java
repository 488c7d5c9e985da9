// Plain stand-in for the f5.g_2 made from a context and its options (short name f5.k_2).
package f5;

import android.content.Context;

public class k_2 implements g_2 {
    public k_2(Context context, a_2 options) {
    }
}
