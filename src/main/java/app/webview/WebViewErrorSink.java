package app.webview;

import android.util.Log;

/** Logs a webview pigeon call that failed on the Dart side. */
public final class WebViewErrorSink {
    public static void report(Object target, Throwable error) {
        Log.e("WebViewProxyApi", "Call through " + target + " failed", error);
    }
}
