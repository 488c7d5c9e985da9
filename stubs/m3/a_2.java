// Stand-in for Play services' Auth (short name): a is the Google Sign-In API.
package m3;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class a_2 {
    public static final r3.a_2<GoogleSignInOptions> a = new r3.a_2<>("Auth.GOOGLE_SIGN_IN_API");
}
