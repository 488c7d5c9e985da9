// Stand-in for Play Billing's config ResultReceiver: a result code to the listener.
package billing;

import android.os.Bundle;
import app.pigeon.ConfigResultCallback;
import com.android.billingclient.api.BillingResult;
import java.util.concurrent.Executor;

public class ConfigResultReceiver {
    private final ConfigResultCallback listener;
    private final Executor executor;

    public ConfigResultReceiver(ConfigResultCallback listener, Executor executor, Object eventLogger) {
        this.listener = listener;
        this.executor = executor;
    }

    public void send(int code, Bundle data) {
        executor.execute(() -> listener.onConfig(new BillingResult(code, null), data == null ? null : data.getString("BILLING_CONFIG_COUNTRY_CODE")));
    }
}
