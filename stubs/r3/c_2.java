// Stand-in for Play services' GoogleApi (short name): a_2 is its Settings (exception mapper, looper).
package r3;

import android.os.Looper;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;

public class c_2 {
    public static final class a_2 {
        public final ApiExceptionMapper mapper;
        public final Looper looper;

        public a_2(ApiExceptionMapper mapper, Looper looper) {
            this.mapper = mapper;
            this.looper = looper;
        }
    }
}
