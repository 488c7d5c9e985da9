// Plain stand-in for Firebase's FirebaseApp: only the default app exists, as made at start from the
// app's Firebase settings; it keeps its data-collection switch.
package com.google.firebase;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final FirebaseApp DEFAULT = new FirebaseApp();
    private Boolean dataCollectionDefaultEnabled;

    public static FirebaseApp getInstance(String name) {
        if (!DEFAULT_APP_NAME.equals(name)) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist. ");
        }
        return DEFAULT;
    }

    public void setDataCollectionDefaultEnabled(Boolean enabled) {
        dataCollectionDefaultEnabled = enabled;
    }

    public boolean isDataCollectionDefaultEnabled() {
        return dataCollectionDefaultEnabled == null || dataCollectionDefaultEnabled;
    }
}
