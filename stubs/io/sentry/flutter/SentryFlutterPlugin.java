// Stands in for sentry_flutter's SentryFlutterPlugin: Companion.d(event, hint) is its before-send
// step, which tags the event as coming from the Android side and keeps it.
package io.sentry.flutter;

import io.sentry.Hint;
import io.sentry.SentryEvent;

public class SentryFlutterPlugin {
    public static final class Companion {
        public static SentryEvent d(SentryEvent event, Hint hint) {
            event.setTag("event.origin", "android");
            event.setTag("event.environment", "java");
            return event;
        }
    }
}
