package app.dispatch

import app.camera.CameraController

/** Runs on the camera's executor what its scheduler handed over (kind 4: a pending task). */
class DispatchRunnable(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        val task = target as CameraController.Scheduler.PendingTask
        task.scheduled.set(false)
        task.runnable.run()
    }
}
