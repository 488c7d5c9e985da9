/*
 * Runs one of several deferred jobs, chosen by kind, against an untyped target that each branch
 * casts to the type it expects; a target of the wrong type fails with ClassCastException. Kinds 0
 * to 5 retry recorder surface setup, purge collected webview instances, start an encoder, call a
 * replay recorder's static p, drain a task queue and tear down a removed camera. Any other kind
 * clears a pooled list.
 */
package app.recording

import app.camera.CameraController
import app.camera.bridge.ErrorInfo
import app.camera.bridge.Pool
import app.camera.bridge2.PigeonHandler
import app.camera.bridge2.RecordingState
import encoder.Encoder
import app.queue.TaskQueue
import app.webview.InstanceManager
import app.webview.PigeonProxy
import c6.f_2 as RemoveReply
import io.sentry.flutter.SentryFlutterReplayRecorder
import io.flutter.plugin.common.BasicMessageChannel

class DispatchRunnable(
    val kind: Int,
    val target: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val recorder = target as Recorder
                // Kind 0 re-runs initialization with the most recent surface request and options.
                // Without a stored request the retry can't proceed, so it throws AssertionError.
                val request =
                    recorder.latestSurfaceRequest
                        ?: throw AssertionError("surface request is required to retry initialization.")
                recorder.initializeWithSurface(request, recorder.latestSurfaceOptions, false)
            }

            1 -> {
                val manager = target as InstanceManager
                // Once the manager is stopped, this run neither purges nor reposts itself, which
                // ends the periodic cleanup cycle.
                if (manager.stopped) {
                    return
                }
                // poll returns null as soon as the reference queue is empty, so the loop drains
                // what is already enqueued and never blocks.
                var reference = manager.referenceQueue.poll()
                while (reference != null) {
                    val identifier = manager.referenceIdentifiers.remove(reference)
                    // A reference with no recorded identifier is skipped; otherwise both the weak
                    // and strong entries for that identifier are dropped.
                    if (identifier != null) {
                        manager.weakInstances.remove(identifier)
                        manager.strongInstances.remove(identifier)
                        // Ask the Dart side to drop its strong reference to the collected instance.
                        val callbacks = manager.callbacks
                        val callback = RemoveReply()
                        val api = callbacks.api
                        val codec = PigeonProxy.codec
                        BasicMessageChannel<Any?>(
                            api.binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                            codec,
                            null,
                        ).send(listOf(identifier), PigeonHandler(10, callback))
                    }
                    reference = manager.referenceQueue.poll()
                }
                // Reposting the cleanup task makes purging repeat every cleanupInterval
                // milliseconds until the manager is stopped.
                manager.handler.postDelayed(manager.cleanupTask, manager.cleanupInterval)
            }

            2 -> {
                val encoder = target as Encoder
                // Only a CONFIGURED encoder is started. An encoder in ERROR or RELEASED throws,
                // and any other state is left untouched.
                when (encoder.state) {
                    Encoder.State.CONFIGURED -> {
                        encoder.start()
                    }

                    Encoder.State.ERROR, Encoder.State.RELEASED -> {
                        throw IllegalStateException("Encoder is released")
                    }

                    else -> {
                    }
                }
            }

            3 -> SentryFlutterReplayRecorder.p(target as SentryFlutterReplayRecorder)

            4 -> {
                val taskQueue = target as TaskQueue
                // Each head task runs before it is removed, so it is still at index 0 while
                // running. The loop stops once the queue is empty or a task leaves activeOperation
                // set.
                while (taskQueue.pendingTasks.isNotEmpty() && taskQueue.activeOperation == null) {
                    taskQueue.pendingTasks[0].runnable.run()
                    taskQueue.pendingTasks.removeAt(0)
                }
            }

            5 -> {
                val controller = target as CameraController
                controller.debugLog("Camera is removed. Updating state and cleaning up.")
                // A camera already releasing or released is left alone, so a repeated removal
                // doesn't publish CLOSED or reset state a second time.
                if (controller.state != CameraController.CameraState.RELEASING &&
                    controller.state != CameraController.CameraState.RELEASED
                ) {
                    // Observers receive CLOSED with this error before the state moves to
                    // RELEASING.
                    val error = ErrorInfo(8, null)
                    controller.stateObservable.publish(RecordingState.StateEvent.CLOSED, error)
                    controller.setState(CameraController.CameraState.RELEASING, error, true)
                    controller.sessionTracker.reset()
                    controller.configTracker.reset()
                    // With an open session, release goes on through closing it; with none, it
                    // finishes right away.
                    if (controller.activeSession != null) {
                        controller.closeActiveSession()
                    } else {
                        controller.finishRelease()
                    }
                }
            }

            else -> (target as Pool.PooledList<*>).clear()
        }
    }
}
