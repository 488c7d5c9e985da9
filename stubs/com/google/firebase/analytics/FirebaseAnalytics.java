// Small replacement for Firebase's com.google.firebase.analytics.FirebaseAnalytics: one instance
// per process whose calls are queued (a) and run against the app's measurement code; b is the
// executor its value calls run on.
package com.google.firebase.analytics;

import android.content.Context;
import com.google.android.gms.internal.measurement.MeasurementQueue;
import com.google.android.gms.internal.measurement.QueuedCall;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final MeasurementQueue a;

    private FirebaseAnalytics(MeasurementQueue queue) {
        this.a = queue;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(new MeasurementQueue(context.getApplicationContext()));
        }
        return instance;
    }

    /** Sets consent: each type present becomes granted (true) or denied (false). */
    public void a(Map<ConsentType, ConsentStatus> consent) {
        Map<String, Boolean> settings = new HashMap<>();
        for (Map.Entry<ConsentType, ConsentStatus> entry : consent.entrySet()) {
            settings.put(entry.getKey().name().toLowerCase(java.util.Locale.ROOT), entry.getValue() == ConsentStatus.GRANTED);
        }
        a.a(new QueuedCall(a) {
            @Override
            protected void b() {
                m.runtime.measurement.setConsent(settings);
            }
        });
    }

    public void resetAnalyticsData() {
        a.a(new QueuedCall(a) {
            @Override
            protected void b() {
                m.runtime.measurement.resetAnalyticsData();
            }
        });
    }

    public Executor b() {
        return a.executor;
    }

    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_PERSONALIZATION, AD_USER_DATA }

    public enum ConsentStatus { GRANTED, DENIED }
}
