// Stand-in for Firebase's FirebaseApp: a named app with options and a data-collection switch.
package firebaseapp;

import java.util.Map;

/**
 * Holds a named app's options; checkAlive throws once deleted is set.
 */
public class AppInstance {
    public final String name;
    public final Map<String, Object> options;
    private final boolean dataCollectionEnabled;
    public boolean deleted;

    public AppInstance(String name, Map<String, Object> options, boolean dataCollectionEnabled) {
        this.name = name;
        this.options = options;
        this.dataCollectionEnabled = dataCollectionEnabled;
    }

    public void checkAlive() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    public boolean isDataCollectionEnabled() {
        return dataCollectionEnabled;
    }
}
