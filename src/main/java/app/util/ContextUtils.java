package app.util;

import android.content.Context;

public final class ContextUtils {
    /** The application context of the given context. */
    public static Context getApplicationContext(Context context) {
        return context.getApplicationContext();
    }
}
