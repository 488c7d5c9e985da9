/*
 * Carries a receiver, two arguments and a type code, and run does one of three jobs. Type 0
 * forwards a WebView request to Dart, type 1 passes a view and a list to PixelCopyStrategy, and
 * any other value updates audio metadata and posts a reply. The fields are cast according to type,
 * so a mismatched combination throws ClassCastException.
 */
package app.webview

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import audio.AudioPlayer
import audio.ReplyTask
import com.ryanheise.audioservice.AudioService
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.sentry.android.replay.screenshot.PixelCopyStrategy
import callbacks.ErrorReplyTask

class DispatchTask(
    @JvmField val receiver: Any?,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val type: Int
) : Runnable {

    override fun run() {
        val receiver = this.receiver
        val secondArg = this.secondArg
        val firstArg = this.firstArg
        when (type) {
            0 -> {
                val callback = ApiCallback()
                val client = receiver as WebViewClientProxyApi.WebViewClientImpl
                val api = client.api
                val view = firstArg as WebView
                val request = secondArg as WebResourceRequest
                val registrar: PigeonProxyApiRegistrar = api.pigeonRegistrar
                // If the client is not registered, only a PigeonError is built and nothing is sent
                // on the channel.
                if (!registrar.instanceManager.containsInstance(client)) {
                    PigeonError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.",
                        "")
                } else {
                    val codec = registrar.codec
                    // The message carries the client, the view and the request, in that order.
                    BasicMessageChannel<Any?>(
                        registrar.binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                        codec, null)
                        .send(listOf(client, view, request), B4.e_2(3, callback))
                }
            }
            1 -> PixelCopyStrategy.e(receiver as PixelCopyStrategy, firstArg as View, secondArg as List<*>)
            else -> {
                val arguments = firstArg as Map<*, *>?
                val result = secondArg as MethodChannel.Result?
                val handler = (receiver as AudioPlayer.Host).handler
                // Any exception from the conversion or the service call is posted as an error
                // reply instead of the success reply. This includes a NullPointerException when
                // arguments is null.
                try {
                    val metadata = AudioPlayer.toMediaMetadata(arguments!!["mediaItem"] as Map<*, *>?)
                    AudioService.U.n(metadata)
                    // The reply is posted through the handler, so the result is delivered on that
                    // handler's thread.
                    handler.post(ReplyTask(result, 7))
                } catch (e: Exception) {
                    handler.post(ErrorReplyTask(3, result, e))
                }
            }
        }
    }
}
