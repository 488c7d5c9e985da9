// Stand-in for Play services' silent sign-in call (short name o3.i_2, plain sign-in): it settles at
// once with the stored account, or status 4 (sign-in required) when none is stored.
package o3;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.Storage;

public final class i_2 extends BasePendingResult<GoogleSignInResult> {
    public i_2(Object apiClient, Context context, GoogleSignInOptions options) {
        GoogleSignInAccount account = Storage.a(context).b;
        f(new GoogleSignInResult(account, account != null ? Status.e : new Status(4, null, null, null)));
    }
}
