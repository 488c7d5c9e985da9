/*
 * Runs one of three deferred tasks; kind decides what third, first and second hold. Kind 0 sets a
 * named app's e flag to enabled, calls j with the new value when s3.b_2.e.a reads true, and
 * completes taskSource either way. Kind 1 passes a media period index, its id and load data to a
 * listener's b0. Any other kind sends a WebViewClient onPageStarted callback over a Pigeon
 * BasicMessageChannel. The secondary constructor builds that last case, storing the URL in third,
 * the client in first and the WebView in second.
 */
package app.webview.callback

import R5.FlutterFirebaseCorePlugin
import android.util.Pair
import android.webkit.WebView
import b1.j0_2
import app.webview.ApiCallback
import app.webview.PigeonError
import app.webview.WebViewClientProxyApi.WebViewClientImpl
import io.flutter.plugin.common.BasicMessageChannel
import com.google.android.gms.tasks.TaskCompletionSource
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource

/** Runs one of several deferred tasks, selected by [kind]. */
class PigeonCallbackRunnable(
    val third: Any?,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : Runnable {

    constructor(instance: WebViewClientImpl, webView: WebView, url: String) : this(url, instance, webView, 2)

    override fun run() {
        when (kind) {
            0 -> {
                val name = third as String
                val enabled = first as Boolean
                val taskSource = second as TaskCompletionSource<Any?>

                val map = FlutterFirebaseCorePlugin.c
                try {
                    val app = t4.e_2.e(name)
                    app.a()
                    // compareAndSet succeeds only when the flag actually changes, so repeating the
                    // current value skips j. Example: the flag is false and enabled is true, so it
                    // becomes true and j(true) runs if s3.b_2.e.a is true. If that reads false,
                    // neither branch matches.
                    if (app.e.compareAndSet(!enabled, enabled)) {
                        val inBackground = s3.b_2.e.a.get()
                        when {
                            enabled && inBackground -> app.j(true)
                            !enabled && inBackground -> app.j(false)
                        }
                    }
                    taskSource.setResult(null)
                } catch (e: Exception) {
                    taskSource.setException(e)
                }
            }

            1 -> {
                val listener = (third as j0_2.a_2).`this$0`.h
                val pair = first as Pair<*, *>
                // The index may be null, because the nullable cast accepts a null first element.
                val index = pair.first as Int?
                val item = pair.second as MediaSource.MediaPeriodId
                val data = second as MediaLoadData

                listener.b0(index, item, data)
            }

            else -> {
                val callback = ApiCallback()
                val instance = first as WebViewClientImpl
                val api = instance.api
                val webView = second as WebView
                val url = third as String
                val registrar = api.pigeonRegistrar
                // A callback is sent only for clients the instance manager still tracks.
                if (!registrar.instanceManager.containsInstance(instance)) {
                    PigeonError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onPageStarted` failed because native instance was not in the instance manager.",
                        "",
                    )
                } else {
                    val codec = registrar.codec
                    // A new channel is built for each call. The arguments go in the order client,
                    // WebView, URL, and the reply goes to a B4.e_2 built from 5 and callback.
                    BasicMessageChannel<Any?>(
                        registrar.binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageStarted",
                        codec,
                        null,
                    ).send(listOf(instance, webView, url), B4.e_2(5, callback))
                }
            }
        }
    }
}
