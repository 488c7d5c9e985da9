/*
 * Runs one of six deferred actions on target, chosen by kind. Kind 0 fails a completer with a
 * snapshot exception, 1 sets a state's i and calls its a, 2 runs a holder's pending task once, 3
 * flags an encoder and may stop it, and 4 passes target to NdkScopeObserver.a. Any other kind
 * drains a serial queue one task per pass, and each pass reposts itself with kind 5. Target must
 * have the type its kind expects, or the cast throws ClassCastException.
 */
package app.task

import androidx.camera.core.Logger
import io.sentry.android.ndk.NdkScopeObserver
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class DispatchRunnable(
    val kind: Int,
    val target: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val completer = target as l0.b_2.a_2
                val e = Exception("Failed to snapshot: OpenGLRenderer not ready.")
                completer.d(e)
            }

            1 -> {
                val state = target as T.j_2
                state.i = true
                state.a()
            }

            2 -> {
                val holder = target as c.n_2.c_2
                val pending = holder.b
                if (pending != null) {
                    pending.run()
                    // The holder is cleared after running, so a later dispatch for the same holder
                    // does nothing.
                    holder.b = null
                }
            }

            3 -> {
                val encoder = target as g0.t_2
                encoder.E = true
                // Nothing more runs unless D is already set. When t is set, f.stop is skipped but
                // j still runs.
                if (encoder.D) {
                    if (!encoder.t) {
                        Logger.isDebugEnabled(encoder.a)
                        encoder.f.stop()
                    }
                    encoder.j()
                }
            }

            4 -> {
                NdkScopeObserver.a(target as NdkScopeObserver)
            }

            else -> {
                val serial = target as y5.c_2.f_2
                val executor: Executor = serial.a
                val queue: ConcurrentLinkedQueue<Runnable> = serial.b
                val running: AtomicBoolean = serial.c

                // Only one queued task runs at a time.
                if (running.compareAndSet(false, true)) {
                    try {
                        // Each pass runs at most one task. A null poll means another pass already
                        // emptied the queue.
                        val next = queue.poll()
                        next?.run()
                    } finally {
                        // The flag is released before the emptiness check, so a pass started by a
                        // concurrent enqueue can claim it. Because this is in finally, the queue
                        // keeps moving even when a task throws.
                        running.set(false)

                        // Re-schedule only if there's more work.
                        if (!queue.isEmpty()) {
                            // Example: with three tasks queued, each pass runs one and posts the
                            // next, so three passes drain the queue.
                            executor.execute(DispatchRunnable(5, serial))
                        }
                    }
                }
            }
        }
    }
}
