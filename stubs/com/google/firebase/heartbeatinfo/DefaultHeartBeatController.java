// Stand-in for Firebase's DefaultHeartBeatController: the app's context and persistence key, the
// heart-beat consumers, the user agent and the executor it works on.
package com.google.firebase.heartbeatinfo;

import android.content.Context;
import com.google.firebase.inject.Provider;
import java.util.Set;
import java.util.concurrent.Executor;
import com.google.firebase.platforminfo.UserAgentPublisher;

public final class DefaultHeartBeatController {
    public final Context context;
    public final String persistenceKey;
    public final Set<?> consumers;
    public final Provider<UserAgentPublisher> userAgent;
    public final Executor executor;

    public DefaultHeartBeatController(Context context, String persistenceKey, Set<?> consumers, Provider<UserAgentPublisher> userAgent, Executor executor) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.consumers = consumers;
        this.userAgent = userAgent;
        this.executor = executor;
    }
}
