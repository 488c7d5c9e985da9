/*
 * Runs one action on target, picked by kind. Each branch casts target to the type its kind
 * expects, so a mismatched target fails with ClassCastException. Any kind other than 0 to 5 treats
 * target as a pending camera task.
 */
package app.task2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.camera.CameraController
import app.dispatch.DispatchRunnable
import app.recording.RecordingSession
import io.sentry.android.core.AndroidProfiler
import io.sentry.android.replay.RootViewsSpy
import io.sentry.logger.LoggerBatchProcessor

/** Runs one of several small tasks, chosen by [kind], against [target]. */
class TaskRunnable(
    val kind: Int,
    val target: Any
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val items = (target as ConfigRegistry).items
                // A null items map makes kind 0 do nothing.
                if (items != null) {
                    for (item in items.values) {
                        item.update()
                    }
                }
            }
            1 -> (target as RecordingSession).process()
            2 -> {
                val owner = target as ProcessLifecycleOwner
                val counter = owner.b
                val registry = owner.i
                // ON_PAUSE is sent before the second check reads owner.c. So when counter and
                // owner.a are both 0, one run sends ON_PAUSE and then ON_STOP, in that order.
                if (counter == 0) {
                    owner.c = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }
            3 -> AndroidProfiler.a(target as AndroidProfiler)
            4 -> RootViewsSpy.Companion.a(target as RootViewsSpy)
            5 -> (target as LoggerBatchProcessor).close(false)
            else -> {
                val task = target as CameraController.Scheduler.PendingTask
                // Hand the task to the executor only once
                if (!task.scheduled.getAndSet(true)) {
                    task.scheduler.controller.executor.execute(DispatchRunnable(4, task))
                }
            }
        }
    }
}
