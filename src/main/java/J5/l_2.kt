package J5

import app.pigeon.CameraXError

/** camera_android_camerax's channel-error result: a failure with the error triple. */
object l_2 {
    @JvmStatic
    fun b(channelName: String, parameterName: String, code: String, message: String, details: String): Result<Unit> {
        requireNotNull(channelName) { parameterName }
        return Result.failure(CameraXError(code, message, details))
    }
}
