package J5

/**
 * camera_android_camerax's channel error: the failure a Flutter API send gets when nothing answers
 * on [channelName] ([parameter] names that argument).
 */
object l_2 {
    @JvmStatic
    fun b(channelName: String, parameter: String, code: String, message: String, details: String): Result<Unit> =
        Result.failure(P5.H_2(code, message, details))
}
