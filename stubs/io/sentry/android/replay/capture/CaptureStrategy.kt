// Stand-in for Sentry replay's CaptureStrategy (plain): its companion's scope callback a reads the
// scope's replay id into ref.
package io.sentry.android.replay.capture

import io.sentry.IScope
import kotlin.jvm.internal.Ref

interface CaptureStrategy {
    companion object {
        fun a(ref: Ref.ObjectRef<Any?>, scope: IScope) {
            ref.element = scope.replayId
        }
    }
}
