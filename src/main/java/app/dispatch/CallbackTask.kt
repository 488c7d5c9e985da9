package app.dispatch

import app.camera.bridge.CameraException

/** Kind 0 hands a capture request's failure to its callback. */
class CallbackTask(
    @JvmField val kind: Int,
    @JvmField val request: CaptureProcessor.Request,
    @JvmField val error: CameraException,
) : Runnable {
    override fun run() {
        request.callback.onError(error)
    }
}
