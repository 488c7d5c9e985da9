/*
 * Runs one of four deferred tasks chosen by kind, reading first, second and third as different
 * types. Kind 0 passes enabled to a named app's k and completes taskSource with null or with the
 * thrown exception. Kind 1 sets a shared cancellation flag and removes a surface from an entry and
 * from that entry's owner. Kind 2 sends a client certificate request over a Pigeon channel. Any
 * other kind hands its three arguments to AnrIntegration.h. Callers must put each argument in the
 * position its kind expects, or a cast throws ClassCastException.
 */
package app.webview.callback

import H.z_2
import I.c1_2
import K.t_2
import R5.FlutterFirebaseCorePlugin
import Z.a0_2
import android.webkit.ClientCertRequest
import android.webkit.WebView
import app.webview.ApiCallback
import app.webview.PigeonError
import app.webview.WebViewClientProxyApi.WebViewClientImpl
import io.sentry.IScopes
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.SentryAndroidOptions
import java.util.concurrent.atomic.AtomicBoolean
import io.flutter.plugin.common.BasicMessageChannel
import com.google.android.gms.tasks.TaskCompletionSource

/** Runs one of several deferred tasks, selected by [kind]. */
class PigeonCertCallbackRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val name = first as String
                val enabled = second as Boolean
                val taskSource = third as TaskCompletionSource<Any?>

                val map = FlutterFirebaseCorePlugin.c
                // Unlike kind 0 in PigeonCallbackRunnable, the flag goes straight to k, with no
                // compare-and-set and no s3.b_2.e.a check.
                try {
                    val app = t4.e_2.e(name)
                    app.k(enabled)
                    taskSource.setResult(null)
                } catch (e: Exception) {
                    taskSource.setException(e)
                }
            }

            1 -> {
                // This check runs before any state changes, so the flag and the removals happen
                // only after it returns.
                z_2.j(
                    "Surface update cancellation should only occur on main thread.",
                    t_2.b(),
                )
                val cancelled = first as AtomicBoolean
                // The shared flag is set before the surface is removed from either collection.
                cancelled.set(true)

                val surface = third as a0_2
                val entry: c1_2.a_2 = second as c1_2.b_2
                val owner = entry.b
                // The surface is removed twice: from the owner's e and from the entry's own e.
                owner.e.remove(surface)
                entry.e.remove(surface)
            }

            2 -> {
                val callback = ApiCallback()
                val instance = first as WebViewClientImpl
                val api = instance.api
                val webView = second as WebView
                val request = third as ClientCertRequest
                val registrar = api.pigeonRegistrar
                // A callback is sent only for clients the instance manager still tracks.
                if (!registrar.instanceManager.containsInstance(instance)) {
                    PigeonError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.",
                        "",
                    )
                } else {
                    val codec = registrar.codec
                    // The ClientCertRequest is sent as is, and registrar.codec decides how it is
                    // encoded. Replies go to a WebChromeChannelHandler built from 4 and callback.
                    BasicMessageChannel<Any?>(
                        registrar.binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest",
                        codec,
                        null,
                    ).send(listOf(instance, webView, request), unnamed.WebChromeChannelHandler(4, callback))
                }
            }

            else -> {
                val options = third as SentryAndroidOptions
                // first, second and third are cast to AnrIntegration, IScopes and
                // SentryAndroidOptions, so any mismatch throws before AnrIntegration.h runs.
                AnrIntegration.h(first as AnrIntegration, second as IScopes, options)
            }
        }
    }
}
