package android.support.v4.media

import app.webview.PigeonError

/** webview_flutter_android's channel-error result: a failure with the webview error triple. */
object a_2 {
    @JvmStatic
    fun d(channelName: String, parameterName: String, code: String, message: String, details: String): Result<Unit> {
        requireNotNull(channelName) { parameterName }
        return Result.failure(PigeonError(code, message, details))
    }
}
