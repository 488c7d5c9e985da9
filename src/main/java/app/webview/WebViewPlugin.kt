package app.webview

import io.flutter.embedding.engine.plugins.FlutterPlugin

/** The webview plugin: its registrar, and the host APIs it answers on the engine's messenger. */
class WebViewPlugin : FlutterPlugin {
    lateinit var registrar: PigeonProxyApiRegistrar

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        registrar = PigeonProxyApiRegistrar(binding.binaryMessenger)
        AndroidMessageFlutterApi.setUp(binding.binaryMessenger, AndroidMessageProxyApi(registrar))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        AndroidMessageFlutterApi.setUp(binding.binaryMessenger, null)
    }
}
