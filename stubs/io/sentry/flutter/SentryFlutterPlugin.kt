// Stand-in for sentry_flutter's SentryFlutterPlugin: Companion.c is its scope callback that sets
// a context value on the scope.
package io.sentry.flutter

import io.sentry.IScope

class SentryFlutterPlugin {
    companion object {
        fun c(key: String, value: Any, scope: IScope) {
            scope.setContexts(key, value)
        }
    }
}
