/*
 * Holds one response's URL, status code, error, body and headers until run() is called, which
 * passes them unchanged to the listener's handleResponse.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;
import java.io.IOException;
import java.util.Map;

/**
 * Runnable that delivers a response to a listener.
 */
public final class ResponseDelivery implements Runnable {
    public final int statusCode;
    public final IOException error;
    public final byte[] body;
    public final Map headers;
    public final String url;
    public final ResponseListener listener;

    public ResponseDelivery(String url, ResponseListener listener, int statusCode, IOException error, byte[] body, Map headers) {
        // A null listener fails here, at construction, instead of later when run() executes; the
        // URL, error, body and headers are not checked and may be null.
        Preconditions.checkNotNull(listener);
        this.listener = listener;
        this.statusCode = statusCode;
        this.error = error;
        this.body = body;
        this.url = url;
        this.headers = headers;
    }

    @Override
    public final void run() {
        int statusCode = this.statusCode;
        IOException error = this.error;
        this.listener.handleResponse(this.url, statusCode, error, this.body, this.headers);
    }
}
