/*
 * Saves a referrer URI in PrefsStore together with the time it was saved. It also answers whether
 * a referrer exists and whether it is older than the configured refresh interval.
 */
package app.measurement;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import timing.TimeSource;

public final class UriEventLogger {
    public final AppMeasurement app;
    public UriEventLogger(AppMeasurement appMeasurement) {
        this.app = appMeasurement;
    }
    public final boolean hasReferrer() {
        PrefsStore store = app.prefs;
        AppMeasurement.checkComponent(store);
        // A timestamp of 0 or less counts as no referrer.
        return store.referrerTimestamp.get() > 0;
    }

    public final boolean shouldRefreshReferrer() {
        if (hasReferrer()) {
            app.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            PrefsStore store = app.prefs;
            AppMeasurement.checkComponent(store);
            // A refresh is due only when the elapsed time strictly exceeds
            // REFERRER_REFRESH_INTERVAL: saved at 1000, checked at 5000, with an interval of 3600,
            // gives 4000 > 3600 and so true.
            if (currentTimeMillis - store.referrerTimestamp.get() > app.config.getLong(null, ConfigKeys.REFERRER_REFRESH_INTERVAL)) {
                return true;
            }
        }
        return false;
    }

    public final void setReferrerUri(String str, Bundle bundle) {
        AppMeasurement appMeasurement = this.app;
        TaskExecutor executor = appMeasurement.executor;
        AppMeasurement.checkInitializedComponent(executor);
        executor.checkOnWorkerThread();
        if (!appMeasurement.isEnabled()) {
            return;
        }
        String str2 = null;
        // Each bundle key becomes a query parameter on a URI whose path is str; an empty bundle
        // leaves str2 null, so nothing is stored.
        if (!bundle.isEmpty()) {
            Uri.Builder builder = new Uri.Builder();
            builder.path(str);
            for (String str3 : bundle.keySet()) {
                String string = bundle.getString(str3);
                builder.appendQueryParameter(str3, string);
            }
            str2 = builder.build().toString();
        }
        if (TextUtils.isEmpty(str2)) {
            return;
        }
        PrefsStore store = appMeasurement.prefs;
        AppMeasurement.checkComponent(store);
        store.referrerUri.set(str2);

        TimeSource clock = appMeasurement.clock;
        // getClass only null-checks the clock; the saved time comes from System.currentTimeMillis.
        clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        store.referrerTimestamp.set(currentTimeMillis);
    }
}
