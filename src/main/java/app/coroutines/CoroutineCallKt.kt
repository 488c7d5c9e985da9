/*
 * Runs a block for a scoped coroutine and turns its outcome into a return value. A suspension
 * marker passes straight through. Any other result, including a thrown exception wrapped as a
 * failed state, goes to completeWith, and the resulting state decides the outcome: report
 * suspension, rethrow the cause, or return the unwrapped value.
 */
package app.coroutines

import app.core.FailedState
import app.core.JobStates
import app.intrinsics.SuspendMarker
import app.scope.ScopedCoroutine

fun invokeBlock(
    coroutine: ScopedCoroutine,
    receiver: ScopedCoroutine,
    block: Function2<Any?, ScopedCoroutine, Any?>
) : Any? {
    val result = try {
        block(receiver, coroutine)
    } catch (e: Throwable) {
        // Catching here lets the coroutine complete in its failed state before the cause is
        // rethrown below.
        FailedState(e, false)
    }

    return if (result === SuspendMarker.COROUTINE_SUSPENDED) {
        SuspendMarker.COROUTINE_SUSPENDED
    } else {
        val state = coroutine.completeWith(result)

        // Still waiting for children: report suspension to the caller.
        if (state === JobStates.COMPLETING_WAITING) {
            SuspendMarker.COROUTINE_SUSPENDED
        } else {
            if (state is FailedState) {
                throw state.cause
            }
            JobStates.unwrapState(state)
        }
    }
}
