// Stand-in for FirebaseAnalytics' session-id call: reads the current session id.
package analyticscalls;

import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.concurrent.Callable;

public final class SessionIdCallable implements Callable<Object> {
    private final FirebaseAnalytics analytics;

    public SessionIdCallable(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public Object call() {
        return analytics.a.runtime.measurement.getSessionId();
    }
}
