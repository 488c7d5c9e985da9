// Stand-in for Play services' GoogleApi (short name): a_2 is its Settings (exception mapper, looper).
package r3;

import android.os.Looper;

public class c_2 {
    public static final class a_2 {
        public final L3.X_2 mapper;
        public final Looper looper;

        public a_2(L3.X_2 mapper, Looper looper) {
            this.mapper = mapper;
            this.looper = looper;
        }
    }
}
