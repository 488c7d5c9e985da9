package android.support.v4.media

/** webview_flutter_android's channel-error result: a failure with the webview error triple. */
object a_2 {
    @JvmStatic
    fun d(channelName: String, parameterName: String, code: String, message: String, details: String): Result<Unit> {
        requireNotNull(channelName) { parameterName }
        return Result.failure(c6.a_2(code, message, details))
    }
}
