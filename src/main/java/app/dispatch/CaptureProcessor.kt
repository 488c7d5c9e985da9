package app.dispatch

import app.camera.bridge.CameraException
import java.io.File
import java.io.OutputStream

/** Turns a captured image into the result its request asked for: in memory, or saved to its output. */
class CaptureProcessor(@JvmField val config: Config) {
    /** The outputs that share one capture. */
    class Config(@JvmField val targets: List<Any?>)

    /** Where one request's results go. */
    interface Callback {
        fun isFinished(): Boolean

        fun onCaptureSuccess(image: ByteArray)

        fun onImageSaved(file: File?)

        fun onError(e: CameraException)
    }

    /** One capture request: its file or stream output, if any, and its callback. */
    class Request(
        @JvmField val fileOutput: File?,
        @JvmField val streamOutput: OutputStream?,
        @JvmField val callback: Callback,
    )

    /** A captured image (its encoded bytes) for a request. */
    class Input(private val request: Request, @JvmField val image: ByteArray) {
        fun job(): Request = request
    }

    fun processInMemory(input: Input): ByteArray = input.image

    /** Writes the image to the request's file, else its stream; the file is the result. */
    fun processToFile(input: Input): File? {
        val request = input.job()
        try {
            request.fileOutput?.writeBytes(input.image) ?: request.streamOutput?.write(input.image)
        } catch (e: java.io.IOException) {
            throw CameraException(1, "Failed to write the image", e)
        }
        return request.fileOutput
    }
}
