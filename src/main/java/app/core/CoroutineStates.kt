package app.core

import kotlin.coroutines.Continuation

/** The final state of a coroutine that failed with [cause]. */
class FailedState(@JvmField val cause: Throwable, handled: Boolean) {
    var handled = handled
}

object JobStates {
    /** Returned by completion while the coroutine still waits for its children. */
    @JvmField
    val COMPLETING_WAITING = Any()

    /** The value a final state stands for. */
    @JvmStatic
    fun unwrapState(state: Any?): Any? = state
}

/** A coroutine's completion: it is resumed with the coroutine's result. */
abstract class CoroutineBase : Continuation<Any?>
