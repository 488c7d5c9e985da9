/*
 * Tests the helpers that start a suspend block against a completion, and that call a block within
 * a ScopedCoroutine and return its value, rethrow its exception or return the suspension marker.
 * It then runs DispatchRunnable cases that drain queued runnables, run pending work and fail a
 * future. Completion records how each coroutine ended, and block turns suspend lambdas into the
 * plain function form the helpers take.
 */
package app.small

import app.coroutines.invokeBlock
import app.coroutines.startCoroutine
import app.core.CoroutineBase
import app.intrinsics.SuspendMarker
import app.scope.ScopedCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.suspendCoroutine

class CoroutineHelpersTest {
    /**
     * Records every result it is resumed with, so the tests can see how a coroutine ended.
     */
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
        // The block's value is expected on the second argument, completion.
        startCoroutine(Completion(), completion, block { "done" })
        assertEquals(listOf(Result.success<Any?>("done")), completion.results)

        val scoped = ScopedCoroutine(Completion())
        // A block that returns normally has its value returned directly, and an exception thrown
        // inside it propagates out of invokeBlock.
        assertEquals(5, invokeBlock(scoped, scoped, block { 5 }))
        assertThrows(IllegalStateException::class.java) { invokeBlock(scoped, scoped, block { error("x") }) }
        var parked: Continuation<Any?>? = null
        val caller = Completion()
        val waiting = ScopedCoroutine(caller)
        // When the block suspends, invokeBlock returns COROUTINE_SUSPENDED. Resuming the parked
        // continuation then delivers 7 to the caller's completion instead of as a return value.
        assertSame(SuspendMarker.COROUTINE_SUSPENDED, invokeBlock(waiting, waiting, block { suspendCoroutine { parked = it } }))
        parked!!.resumeWith(Result.success(7))
        assertEquals(listOf(Result.success<Any?>(7)), caller.results)
    }

    @Test
    fun dispatchRunsQueuedTasksOneAPassAndPendingWorkOnce() {
        val executor = ArrayDeque<Runnable>()
        // The executor is a deque, so anything handed to it waits until the test drains it.
        val serial = y5.c_2.f_2 { executor.add(it) }
        val ran = ArrayList<String>()
        serial.b.add(Runnable { ran.add("a") })
        serial.b.add(Runnable { ran.add("b") })
        // One case-5 run executes only "a". "b" runs only after the deque is drained, so one
        // runnable is taken per pass.
        app.task.DispatchRunnable(5, serial).run()
        assertEquals(listOf("a"), ran)
        while (executor.isNotEmpty()) executor.removeFirst().run()
        assertEquals(listOf("a", "b"), ran)

        val holder = c.n_2.c_2().apply { b = Runnable { ran.add("pending") } }
        app.task.DispatchRunnable(2, holder).run()
        // A second case-2 run on the same holder does not run the pending runnable again.
        app.task.DispatchRunnable(2, holder).run()
        assertEquals(1, ran.count { it == "pending" })

        val completer = l0.b_2.a_2()
        app.task.DispatchRunnable(0, completer).run()
        // After case 0, the future fails, so get() throws ExecutionException.
        assertThrows(java.util.concurrent.ExecutionException::class.java) { completer.future.get() }
        val encoder = g0.t_2().apply { D = true; t = true }
        app.task.DispatchRunnable(3, encoder).run()
        assertEquals(listOf(true, true), listOf(encoder.E, encoder.stopped))
    }
}
