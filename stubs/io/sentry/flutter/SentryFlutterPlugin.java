// Stands in for sentry_flutter's SentryFlutterPlugin: Companion.d(event, hint) is its before-send
// step, which tags the event as coming from the Android side and keeps it; Companion.c is its
// scope callback that sets a context value on the scope.
package io.sentry.flutter;

import io.sentry.Hint;
import io.sentry.IScope;
import io.sentry.SentryEvent;

public class SentryFlutterPlugin {
    public static final class Companion {
        public static SentryEvent d(SentryEvent event, Hint hint) {
            event.setTag("event.origin", "android");
            event.setTag("event.environment", "java");
            return event;
        }

        public static void c(String key, Object value, IScope scope) {
            scope.setContexts(key, value);
        }
    }
}
