// Stand-in for Play services' silent sign-in call (short name o3.i_2, plain sign-in): it settles at
// once with the stored account, or status 4 (sign-in required) when none is stored.
package o3;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class i_2 extends BasePendingResult<n3.b_2> {
    public i_2(Object apiClient, Context context, GoogleSignInOptions options) {
        GoogleSignInAccount account = p_2.a(context).b;
        f(new n3.b_2(account, account != null ? Status.e : new Status(4, null, null, null)));
    }
}
