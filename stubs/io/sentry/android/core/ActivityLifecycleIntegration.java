// Stand-in for sentry-android-core's ActivityLifecycleIntegration: t is its scope callback that
// binds the activity transaction to the scope.
package io.sentry.android.core;

import io.sentry.IScope;
import io.sentry.ITransaction;

public class ActivityLifecycleIntegration {
    public static void t(IScope scope, ITransaction transaction, ActivityLifecycleIntegration integration) {
        scope.setTransaction(transaction);
    }
}
