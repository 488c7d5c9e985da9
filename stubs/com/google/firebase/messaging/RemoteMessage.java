// Stand-in for Firebase Cloud Messaging's RemoteMessage, under the short member names the service
// uses: a is the raw bundle, j() the data payload, c the notification part once parsed. In this
// stand-in the notification part is the bundle's "notification.*" keys.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    public final Bundle a;
    public a_2 c;

    public RemoteMessage(Bundle bundle) {
        a = bundle;
    }

    /** The data payload: every string value of the bundle but "from" and the notification part. */
    public Map<String, String> j() {
        Map<String, String> data = new HashMap<>();
        for (String key : a.keySet()) {
            Object value = a.get(key);
            if (value instanceof String && !key.equals("from") && !key.startsWith(u_2.PREFIX)) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** The notification part: a title, b body, c priority (null when absent). */
    public static class a_2 {
        public final String a;
        public final String b;
        public final Integer c;

        public a_2(u_2 parser) {
            a = parser.a("title");
            b = parser.a("body");
            String priority = parser.a("priority");
            c = priority == null ? null : Integer.valueOf(priority);
        }
    }
}
