/*
 * Bridges to Kotlin's coroutine intrinsics for callers that pass plain function objects.
 * createUnintercepted builds a coroutine that does not run until it is resumed. intercepted wraps
 * it with the context's interceptor, if there is one, so it resumes on that dispatcher.
 */
package app.intrinsics

import app.core.CoroutineBase
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

object SuspendMarker {
    /**
     * A suspend function returns this marker when it has suspended and not yet produced a value.
     */
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

object CoroutineIntrinsics {
    /** The suspend [block] on [receiver] as a coroutine not yet started, completing [completion]. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun createUnintercepted(receiver: CoroutineBase, completion: CoroutineBase, block: Function2<Any?, CoroutineBase, Any?>): Continuation<Unit> =
        (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion)

    @JvmStatic
    fun intercepted(continuation: Continuation<Unit>): Continuation<Unit> = continuation.intercepted()
}
