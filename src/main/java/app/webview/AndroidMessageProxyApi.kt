package app.webview

import android.os.Message

/** The webview plugin's AndroidMessage API: the Dart side sends a message to its target. */
class AndroidMessageProxyApi(pigeonRegistrar: PigeonProxyApiRegistrar) : AndroidMessageFlutterApi(pigeonRegistrar) {
    fun sendToTarget(pigeonInstance: Message) {
        pigeonInstance.sendToTarget()
    }
}
