// Stand-in for Play services' GoogleSignInResult (short name): the account (a) and the status.
package n3;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class b_2 implements Result {
    public final GoogleSignInAccount a;
    private final Status status;

    public b_2(GoogleSignInAccount account, Status status) {
        this.a = account;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
