// Stand-in for Play services' sign-in storage (short name, plain sign-in): b is the signed-in
// account, none unless one signs in; c the options it was signed in with.
package o3;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class p_2 {
    private static final p_2 INSTANCE = new p_2();
    public GoogleSignInAccount b;
    public GoogleSignInOptions c;

    public static p_2 a(Context context) {
        return INSTANCE;
    }
}
