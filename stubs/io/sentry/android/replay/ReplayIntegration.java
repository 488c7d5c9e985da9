// Plain stand-in for sentry-android-replay's ReplayIntegration: l(ref, scope) is its scope step
// that reads the scope's replay id into ref.
package io.sentry.android.replay;

import io.sentry.IScope;
import kotlin.jvm.internal.Ref;

public final class ReplayIntegration {
    @SuppressWarnings("unchecked")
    public static void l(Ref.ObjectRef<?> ref, IScope scope) {
        ((Ref.ObjectRef<Object>) ref).element = scope.getReplayId();
    }

    public static void h(Ref.ObjectRef<?> ref, IScope scope) {
        scope.setReplayId((io.sentry.protocol.SentryId) ref.element);
    }
}
