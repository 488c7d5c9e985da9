package app.scope

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/** A coroutine run in its caller's scope: its result resumes the caller's continuation. */
open class ScopedCoroutine(private val uCont: Continuation<Any?>) : Continuation<Any?> {
    override val context: CoroutineContext get() = uCont.context

    /** Ends the coroutine with [state] and gives its final state. */
    open fun completeWith(state: Any?): Any? = state

    override fun resumeWith(result: Result<Any?>) {
        uCont.resumeWith(result)
    }
}

object DispatchedResume {
    /** Starts [continuation] through its dispatcher. */
    @JvmStatic
    fun resumeCancellable(continuation: Continuation<Unit>, value: Unit) = continuation.resume(value)
}
