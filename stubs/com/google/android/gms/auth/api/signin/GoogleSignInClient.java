// Stand-in for Play services' GoogleSignInClient (plain sign-in): revokeAccess drops the signed-in
// account from the sign-in storage, and fails when none is signed in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class GoogleSignInClient {
    private final Context context;

    public GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Task<Void> revokeAccess() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        o3.p_2 storage = o3.p_2.a(context);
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
}
