package app.webview

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel

/** The webview plugin: its registrar, and the host APIs it answers on the engine's messenger. */
class WebViewPlugin : FlutterPlugin {
    lateinit var registrar: PigeonProxyApiRegistrar

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        registrar = PigeonProxyApiRegistrar(binding.binaryMessenger)
        AndroidMessageFlutterApi.setUp(binding.binaryMessenger, AndroidMessageProxyApi(registrar))
        for ((name, kind) in listOf("CustomViewCallback.onCustomViewHidden" to 11, "WebSettings.setDomStorageEnabled" to 13, "WebView.getUrl" to 15)) {
            BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.$name", registrar.codec)
                .setMessageHandler(app.camera.bridge2.PigeonHandler(kind, null))
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        AndroidMessageFlutterApi.setUp(binding.binaryMessenger, null)
    }
}
