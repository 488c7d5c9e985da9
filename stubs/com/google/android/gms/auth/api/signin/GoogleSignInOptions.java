// Stand-in for Play services' GoogleSignInOptions (plain sign-in): the scopes and account asked for;
// M is the games-lite scope and L the games scope it replaces.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import com.google.android.gms.common.api.Scope;
import java.util.ArrayList;
import java.util.HashMap;

public class GoogleSignInOptions {
    public static final Scope L = new Scope(1, "https://www.googleapis.com/auth/games");
    public static final Scope M = new Scope(1, "https://www.googleapis.com/auth/games_lite");
    public final ArrayList<Scope> scopes;
    public final Account account;
    /** The same scopes (b) and account (c); d id token and e server auth code requested; v the server client id. */
    public final ArrayList<Scope> b;
    public final Account c;
    public final boolean d;
    public final boolean e;
    public final String v;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            String hostedDomain, HashMap<Integer, Object> extensions, String logSessionId) {
        this.scopes = scopes;
        this.account = account;
        this.b = scopes;
        this.c = account;
        this.d = idTokenRequested;
        this.e = serverAuthCodeRequested;
        this.v = serverClientId;
    }
}
