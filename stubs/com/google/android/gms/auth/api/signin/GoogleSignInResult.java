// Stand-in for Play services' GoogleSignInResult: the account (a) and the status.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Unlike the Play services class, this stub has no getSignInAccount or isSuccess.
 */
public final class GoogleSignInResult implements Result {
    public final GoogleSignInAccount a;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.a = account;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
