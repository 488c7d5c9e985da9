package android.support.v4.media.session;

import app.webview.PigeonError;
import java.util.Objects;

/** Builds the error of a pigeon channel that could not be reached. */
public final class d_2 {
    public static Object b(String channel, String parameterName, String code, String message, String details) {
        Objects.requireNonNull(channel, parameterName);
        return new PigeonError(code, message, details);
    }
}
