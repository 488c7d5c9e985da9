// Stand-in for Sentry replay's SessionCaptureStrategy (plain): d puts its current replay id on a
// scope, c (its callback when the replay stops) clears it.
package io.sentry.android.replay.capture;

import io.sentry.IScope;
import io.sentry.protocol.SentryId;

public class SessionCaptureStrategy {
    public SentryId currentReplayId = new SentryId();

    public static void d(SessionCaptureStrategy strategy, IScope scope) {
        scope.setReplayId(strategy.currentReplayId);
    }

    public static void c(IScope scope) { scope.setReplayId(SentryId.EMPTY_ID); }
}
