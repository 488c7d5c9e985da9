// Plain stand-in for Firebase's FirebaseApp: only the default app exists, its options read from the
// app's Firebase settings (string resources) when the apps are first asked for; it keeps its
// data-collection switch.
package com.google.firebase;

import android.content.Context;
import android.content.res.Resources;
import firebaseapp.AppInstance;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FirebaseApp extends AppInstance {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final FirebaseApp DEFAULT = new FirebaseApp();
    /** Each option and the string resource that holds it. */
    private static final String[][] OPTIONS = {{"apiKey", "google_api_key"}, {"appId", "google_app_id"},
            {"messagingSenderId", "gcm_defaultSenderId"}, {"projectId", "project_id"},
            {"databaseURL", "firebase_database_url"}, {"storageBucket", "google_storage_bucket"},
            {"trackingId", "ga_trackingId"}};
    private Boolean dataCollectionDefaultEnabled;

    private FirebaseApp() {
        super(DEFAULT_APP_NAME, new HashMap<>(), true);
    }

    public static FirebaseApp getInstance(String name) {
        if (!DEFAULT_APP_NAME.equals(name)) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist. ");
        }
        return DEFAULT;
    }

    public static List<FirebaseApp> getApps(Context context) {
        synchronized (DEFAULT.options) {
            if (DEFAULT.options.isEmpty()) {
                Resources resources = context.getResources();
                for (String[] option : OPTIONS) {
                    int id = resources.getIdentifier(option[1], "string", context.getPackageName());
                    DEFAULT.options.put(option[0], id == 0 ? null : resources.getString(id));
                }
            }
        }
        return Collections.singletonList(DEFAULT);
    }

    /**
     * The switch is kept only in memory, whereas Firebase persists it in the app's preferences
     * across restarts.
     */
    public void setDataCollectionDefaultEnabled(Boolean enabled) {
        dataCollectionDefaultEnabled = enabled;
    }

    public boolean isDataCollectionDefaultEnabled() {
        // Unset counts as enabled here, with no look at the manifest setting Firebase consults
        // first.
        return dataCollectionDefaultEnabled == null || dataCollectionDefaultEnabled;
    }

    @Override
    public boolean isDataCollectionEnabled() {
        return isDataCollectionDefaultEnabled();
    }
}
