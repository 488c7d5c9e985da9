// Stands in for Media3's Log: f(message) logs at warning level.
package androidx.media3.common.util;

public final class Log {
    public static void f(String message) {
        android.util.Log.w("Media3", message);
    }
}
