// Stand-in for Firebase Cloud Messaging's notification-part parser (short name u_2): it reads the
// bundle's "notification.*" keys.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class u_2 {
    static final String PREFIX = "notification.";

    private final Bundle bundle;

    public u_2(Bundle bundle) {
        this.bundle = bundle;
    }

    /** Whether the bundle carries a notification part. */
    public static boolean j(Bundle bundle) {
        for (String key : bundle.keySet()) {
            if (key.startsWith(PREFIX)) {
                return true;
            }
        }
        return false;
    }

    String a(String name) {
        return bundle.getString(PREFIX + name);
    }
}
