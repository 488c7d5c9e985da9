// Stand-in for Firebase's DefaultHeartBeatController, under its short name: the app's context and
// persistence key, the heart-beat consumers, the user agent and the executor it works on.
package I4;

import android.content.Context;
import com.google.firebase.inject.Provider;
import java.util.Set;
import java.util.concurrent.Executor;

public final class e_2 {
    public final Context context;
    public final String persistenceKey;
    public final Set<?> consumers;
    public final Provider<S4.g_2> userAgent;
    public final Executor executor;

    public e_2(Context context, String persistenceKey, Set<?> consumers, Provider<S4.g_2> userAgent, Executor executor) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.consumers = consumers;
        this.userAgent = userAgent;
        this.executor = executor;
    }
}
