/*
 * Creates a coroutine for the block, intercepts it and resumes it with Unit.
 */
package app.coroutines

import app.core.CoroutineBase
import app.intrinsics.CoroutineIntrinsics
import app.result.ResultFactory
import app.scope.DispatchedResume

fun startCoroutine(
    receiver: CoroutineBase,
    completion: CoroutineBase,
    block: Function2<Any?, CoroutineBase, Any?>
) {
    try {
        val createdCoroutine = CoroutineIntrinsics.intercepted(
            CoroutineIntrinsics.createUnintercepted(receiver, completion, block)
        )
        DispatchedResume.resumeCancellable(createdCoroutine, Unit)
    } catch (e: Throwable) {
        // If creation, interception or resumption throws, completion is first resumed with that
        // failure, and then the throwable is rethrown to the caller.
        completion.resumeWith(ResultFactory.failure(e))
        throw e
    }
}
