// Stand-in for Play services' GoogleSignInClient (short name, plain sign-in): d() is the sign-in
// intent for its options.
package n3;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

public final class a_2 {
    private final GoogleSignInOptions options;

    public a_2(Activity context, Activity activity, r3.a_2<GoogleSignInOptions> api, GoogleSignInOptions options, r3.c_2.a_2 settings) {
        this.options = options;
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
