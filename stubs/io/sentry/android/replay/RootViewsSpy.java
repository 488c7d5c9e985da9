// Plain stand-in for sentry-android-replay's RootViewsSpy: Companion.a(spy) is its install step
// run on the main thread.
package io.sentry.android.replay;

public class RootViewsSpy {
    public boolean installed;

    public static final class Companion {
        public static void a(RootViewsSpy spy) {
            spy.installed = true;
        }
    }
}
