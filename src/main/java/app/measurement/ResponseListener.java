package app.measurement;

import java.io.IOException;
import java.util.Map;

/**
 * Listener interface for delivering response information back to the caller.
 */
public interface ResponseListener {
    /**
     * Receives the url, status, any IOException, the body bytes and the headers of one response.
     */
    void handleResponse(String url, int statusCode, IOException error, byte[] body, Map headers);
}
