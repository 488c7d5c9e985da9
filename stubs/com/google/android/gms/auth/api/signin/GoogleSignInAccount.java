// Stand-in for Play services' GoogleSignInAccount (plain sign-in): its email c and granted scopes x.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {
    public final String c;
    public final Set<Scope> x = new HashSet<>();
    /** When the sign-in expires, in seconds. */
    public long v;

    public GoogleSignInAccount(String email) {
        this.c = email;
    }
}
