/*
 * Runs TaskRunnable with branch numbers 0 to 6 against small real objects and checks the effect
 * each branch leaves: a counter, a lifecycle event list, a flag or a handed-off runnable. Each
 * test builds its target, calls run() directly on the test thread and then asserts on the target's
 * own state, with no Robolectric or looper involved.
 */
package app.small

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.camera.CameraController
import app.dispatch.ChannelReader
import app.recording.RecordingSession
import app.task2.ConfigRegistry
import app.task2.TaskRunnable
import io.sentry.ISentryClient
import io.sentry.ISentryExecutorService
import io.sentry.SentryOptions
import io.sentry.android.core.AndroidProfiler
import io.sentry.android.replay.RootViewsSpy
import io.sentry.logger.LoggerBatchProcessor
import org.junit.Assert.*
import org.junit.Test
import java.lang.reflect.Proxy

class Task2RunnableTest {
    @Test
    fun configItemsUpdateAndRecordingProcesses() {
        var updates = 0
        TaskRunnable(0, ConfigRegistry(mapOf("a" to ChannelReader { updates++ }))).run()
        // A registry built from null runs without calling any reader, so the count set by the line
        // above stays at 1.
        TaskRunnable(0, ConfigRegistry(null)).run()
        assertEquals(1, updates)
        val session = RecordingSession()
        TaskRunnable(1, session).run()
        assertEquals(1, session.processed)
    }

    @Test
    fun processPausesWithNoResumedActivityAndStopsWithNoStartedOne() {
        val events = ArrayList<Lifecycle.Event>()
        val owner = ProcessLifecycleOwner().apply { a = 1; c = false; d = false }
        owner.i.addObserver(LifecycleEventObserver { _, event -> events.add(event) })
        // With a set to 1, one run of branch 2 dispatches ON_PAUSE alone to the observer on i.
        TaskRunnable(2, owner).run()
        assertEquals(listOf(Lifecycle.Event.ON_PAUSE), events)
        owner.a = 0
        // After a is set to 0, the second run dispatches ON_PAUSE again and then ON_STOP, and d
        // ends true.
        TaskRunnable(2, owner).run()
        assertEquals(listOf(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), events)
        assertTrue(owner.d)
    }

    @Test
    fun sentryStepsRun() {
        val profiler = AndroidProfiler().apply { running = true }
        TaskRunnable(3, profiler).run()
        assertFalse(profiler.running)
        val spy = RootViewsSpy()
        TaskRunnable(4, spy).run()
        assertTrue(spy.installed)
        val closed = ArrayList<Any?>()
        // The proxy answers null to every executor call and records the first argument of each
        // close, so the check below sees the timeout that branch 5 passes.
        val executor = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISentryExecutorService::class.java)) { _, m, args ->
            if (m.name == "close") closed.add(args[0]); null } as ISentryExecutorService
        // Every client call returns null; branch 5 only needs an object of the interface type
        // here.
        val client = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISentryClient::class.java)) { _, _, _ -> null } as ISentryClient
        val options = SentryOptions()
        TaskRunnable(5, LoggerBatchProcessor(options, client, executor)).run()
        assertEquals(listOf(options.shutdownTimeoutMillis), closed)
    }

    @Test
    fun pendingTaskIsHandedToTheCameraExecutorOnce() {
        val handed = ArrayList<Runnable>()
        var ran = 0
        val task = CameraController.Scheduler.PendingTask(CameraController.Scheduler(CameraController { handed.add(it) })) { ran++ }
        TaskRunnable(6, task).run()
        // A second run while the task is still waiting must not hand it over again, so handed
        // keeps one entry.
        TaskRunnable(6, task).run()
        assertEquals(1, handed.size)
        handed[0].run()
        assertEquals(1, ran)
        // Running the handed runnable runs the body once and also clears scheduled.
        assertFalse(task.scheduled.get())
    }
}
