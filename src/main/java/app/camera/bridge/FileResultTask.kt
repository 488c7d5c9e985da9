package app.camera.bridge

import app.dispatch.CaptureProcessor
import java.io.File

/** Kind 1 tells a capture request its image is saved. */
class FileResultTask(
    @JvmField val kind: Int,
    @JvmField val request: CaptureProcessor.Request,
    @JvmField val file: File?,
) : Runnable {
    override fun run() {
        request.callback.onImageSaved(file)
    }
}
