// Stand-in for Sentry Android replay's session capture strategy (sentry-android-replay, an AAR):
// c is its scope callback when the session replay stops, which clears the scope's replay id.
package io.sentry.android.replay.capture;

import io.sentry.IScope;
import io.sentry.protocol.SentryId;

public final class SessionCaptureStrategy {
    public static void c(IScope scope) { scope.setReplayId(SentryId.EMPTY_ID); }
}
