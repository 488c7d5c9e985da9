// Stand-in for sentry-android-core's ANR integration (an AAR; its start step, short member h):
// once registered with scopes and options, it watches for ANRs unless it was closed or the
// options turn ANRs off.
package io.sentry.android.core;

import io.sentry.IScopes;

public class AnrIntegration {
    public boolean closed;
    public IScopes watchedScopes;

    public static void h(AnrIntegration integration, IScopes scopes, SentryAndroidOptions options) {
        synchronized (integration) {
            if (!integration.closed && options.isAnrEnabled()) {
                integration.watchedScopes = scopes;
            }
        }
    }
}
