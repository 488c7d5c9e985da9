// Stand-in for FirebaseAnalytics' app-instance-id call: reads the id from the measurement code.
package analyticscalls;

import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable<Object> {
    private final FirebaseAnalytics analytics;

    public AppInstanceIdCallable(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public Object call() {
        return analytics.a.runtime.measurement.getAppInstanceId();
    }
}
