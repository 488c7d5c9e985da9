// Stands in for Media3's Log: f(message) logs at warning level.
package X0;

public final class o_2 {
    public static void f(String message) {
        android.util.Log.w("Media3", message);
    }
}
