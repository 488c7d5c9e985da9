package app.small

import app.coroutines.invokeBlock
import app.coroutines.startCoroutine
import app.core.CoroutineBase
import app.intrinsics.SuspendMarker
import app.scope.ScopedCoroutine
import app.task.ForwardingListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.suspendCoroutine

class CoroutineHelpersTest {
    private class Completion : CoroutineBase() {
        val results = ArrayList<Result<Any?>>()
        override val context = EmptyCoroutineContext
        override fun resumeWith(result: Result<Any?>) {
            results.add(result)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <C> block(body: suspend Any?.() -> Any?) = body as Function2<Any?, C, Any?>

    @Test
    fun startRunsTheBlockAndInvokeReturnsOrThrowsItsResult() {
        val completion = Completion()
        startCoroutine(Completion(), completion, block { "done" })
        assertEquals(listOf(Result.success<Any?>("done")), completion.results)

        val scoped = ScopedCoroutine(Completion())
        assertEquals(5, invokeBlock(scoped, scoped, block { 5 }))
        assertThrows(IllegalStateException::class.java) { invokeBlock(scoped, scoped, block { error("x") }) }
        var parked: Continuation<Any?>? = null
        val caller = Completion()
        val waiting = ScopedCoroutine(caller)
        assertSame(SuspendMarker.COROUTINE_SUSPENDED, invokeBlock(waiting, waiting, block { suspendCoroutine { parked = it } }))
        parked!!.resumeWith(Result.success(7))
        assertEquals(listOf(Result.success<Any?>(7)), caller.results)
    }

    @Test
    fun forwardingListenerNeedsItsDelegate() {
        val listener = ForwardingListener<String>()
        assertThrows(NullPointerException::class.java) { listener.accept("a") }
        val got = ArrayList<String>()
        listener.delegate = x0.a_2 { got.add(it) }
        listener.accept("b")
        assertEquals(listOf("b"), got)
    }
}
