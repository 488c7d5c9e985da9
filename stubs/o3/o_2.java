// Stand-in for Play services' sign-in logger (short name o3.o_2): a is the logger, a(message) logs.
package o3;

import android.util.Log;

public final class o_2 {
    public static final o_2 a = new o_2();

    public void a(String message) {
        Log.d("GoogleSignInCommon", message);
    }
}
