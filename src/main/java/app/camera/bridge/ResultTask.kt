package app.camera.bridge

import app.dispatch.CaptureProcessor

/** Kind 1 hands a capture request its image. */
class ResultTask(
    @JvmField val kind: Int,
    @JvmField val request: CaptureProcessor.Request,
    @JvmField val image: ByteArray,
) : Runnable {
    override fun run() {
        request.callback.onCaptureSuccess(image)
    }
}
