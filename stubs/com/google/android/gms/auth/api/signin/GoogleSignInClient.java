// Stand-in for Play services' GoogleSignInClient (plain sign-in): d() is the sign-in
// intent for its options; e revokes access; signOut forgets the stored sign-in; g its sign-in mode,
// i its api client, l its result converter.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class GoogleSignInClient {
    /** The result converter: a sign-in result's account. */
    public static final t3.F_2.Converter l = result -> ((GoogleSignInResult) result).a;
    private final GoogleSignInOptions options;
    /** Its context (a), options (e) and api client (i). */
    public Context a;
    public Object e;
    public final ApiClient i = new ApiClient();

    public GoogleSignInClient(Activity context, Activity activity, Api<GoogleSignInOptions> api, GoogleSignInOptions options,
                              GoogleApi.Settings settings) {
        this.options = options;
        this.a = context;
        this.e = options;
    }

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.options = options;
        this.a = context;
        this.e = options;
    }

    /** The sign-in mode: 3, Play services are not on this device. */
    public int g() {
        return 3;
    }

    public static final class ApiClient {
        public final Calls b = new Calls();
    }

    /** The api client's calls; b(kind, call) queues one. */
    public static final class Calls {
        public final java.util.List<Object> queued = new java.util.ArrayList<>();

        public void b(int kind, Object call) {
            queued.add(call);
        }
    }

    /** revokeAccess: drops the signed-in account from the sign-in storage; fails when none is signed in. */
    public com.google.android.gms.tasks.Task<Void> e() {
        com.google.android.gms.tasks.TaskCompletionSource<Void> source = new com.google.android.gms.tasks.TaskCompletionSource<>();
        Storage storage = Storage.a(a);
        synchronized (storage) {
            if (storage.b == null) {
                source.setException(new IllegalStateException("4: SIGN_IN_REQUIRED"));
                return source.getTask();
            }
            storage.b = null;
        }
        source.setResult(null);
        return source.getTask();
    }

    /** signOut: forgets the stored account and its options; succeeds also when none is signed in. */
    public com.google.android.gms.tasks.Task<Void> signOut() {
        Storage storage = Storage.a(a);
        synchronized (storage) {
            storage.b = null;
            storage.c = null;
        }
        com.google.android.gms.tasks.TaskCompletionSource<Void> source = new com.google.android.gms.tasks.TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    public Intent d() {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        String[] scopes = new String[options.scopes.size()];
        for (int i = 0; i < scopes.length; i++) scopes[i] = options.scopes.get(i).name;
        intent.putExtra("scopes", scopes);
        if (options.account != null) intent.putExtra("account", options.account.name);
        return intent;
    }
}
