/*
 * Holds a null check for service-side parts and keeps the outcome of each config fetch in arrival
 * order.
 */
package app.measurement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Service-side checks, and the response of a config fetch. */
public class Checks {
    public final List<Integer> responses = new ArrayList<>();

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public void onResponse(String url, int status, IOException error, byte[] body, Map headers) {
        // An error replaces the status with -1: status 200 with no error stores 200, and any
        // IOException stores -1.
        responses.add(error == null ? status : -1);
    }
}
