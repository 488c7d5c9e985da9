package app.webview

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import app.camera.bridge.TaskRunnable

/** The webview plugin's JavaScriptChannel: what the page posts to it is sent to Dart on the main thread. */
class JsChannel(@JvmField val channelName: String, @JvmField val api: Api) {
    class Api(@JvmField val registrar: PigeonProxyApiRegistrar)

    @JavascriptInterface
    fun postMessage(message: String) {
        Handler(Looper.getMainLooper()).post(TaskRunnable(7, this, message))
    }
}
