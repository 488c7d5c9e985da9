package app.camera.bridge

/** A capture that failed: its error code, message and cause. */
class CameraException(
    @JvmField val code: Int,
    message: String,
    cause: Throwable?,
) : Exception(message, cause)
