// Stand-in for Play services' sign-in storage (plain sign-in): b is the signed-in
// account, none unless one signs in; c the options it was signed in with.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class Storage {
    private static final Storage INSTANCE = new Storage();
    public GoogleSignInAccount b;
    public GoogleSignInOptions c;

    public static Storage a(Context context) {
        return INSTANCE;
    }
}
