/*
 * Registers the Android webview host APIs on the engine's messenger when the plugin attaches. A
 * PigeonProxyApiRegistrar is made first, and every channel uses its codec and instance manager:
 * Dart names native objects by numeric identifier, and constructor-style calls store the new
 * native object in the manager under the identifier Dart chose. Some calls get inline handlers
 * that reply with a one-element list, or with a pigeon error when the call throws. The rest are
 * bound from a map of names to handlers. On detach, the two Flutter APIs set up at attach are
 * cleared.
 */
package app.webview

import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.camera.bridge2.MessageDispatcher
import app.camera.bridge.ReplyHandler
import app.pigeon.MessageHandler
import app.pigeon.MessageHandler2
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel

/** The webview plugin: its registrar, and the host APIs it answers on the engine's messenger. */
class WebViewPlugin : FlutterPlugin {
    /**
     * Assigned in onAttachedToEngine before any channel is created, because every handler reads
     * its codec or its instance manager.
     */
    lateinit var registrar: PigeonProxyApiRegistrar

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        registrar = PigeonProxyApiRegistrar(binding.binaryMessenger)
        // Binds this Flutter API to its proxy; onDetachedFromEngine passes null for the same API.
        AndroidMessageFlutterApi.setUp(binding.binaryMessenger, AndroidMessageProxyApi(registrar))
        CertificateFlutterApi.setUp(binding.binaryMessenger, CertificateProxyApi(registrar))
        // A single proxy shared by every WebViewClient that Dart constructs.
        val clientApi = WebViewClientProxyApi(registrar)
        // Binds an inline handler to the webview channel of that name. The message is handed to
        // call as its argument list, and the result goes back wrapped in a one-element list.
        fun answer(name: String, call: (List<*>) -> Any?) =
            BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.$name", registrar.codec)
                .setMessageHandler { message, reply ->
                    reply.reply(try {
                        // The cast is inside the try, so a message that is not a list also ends in
                        // an error reply.
                        listOf(call(message as List<*>))
                    } catch (e: Throwable) {
                        // Any Throwable, including a failed argument cast, becomes the error reply
                        // instead of escaping the handler.
                        PigeonError.wrapError(e)
                    })
                }
        answer("WebViewClient.pigeon_defaultConstructor") {
            // Argument 0 is the identifier Dart assigned. The reply value is null, so Dart
            // receives a list holding null.
            registrar.instanceManager.addInstance(it[0] as Long, WebViewClientProxyApi.WebViewClientImpl(clientApi)); null
        }
        val channelApi = JsChannel.Api(registrar)
        answer("JavaScriptChannel.pigeon_defaultConstructor") {
            // Argument 1 is the channel name; addJavaScriptChannel later uses it as the JavaScript
            // interface name.
            registrar.instanceManager.addInstance(it[0] as Long, JsChannel(it[1] as String, channelApi)); null
        }
        // The same object backs every WebChromeClient constructed below and the file-chooser
        // return-value call in the map.
        val chromeApi = n0_2(registrar)
        answer("WebChromeClient.pigeon_defaultConstructor") {
            registrar.instanceManager.addInstance(it[0] as Long, n0_2.b_2(chromeApi)); null
        }
        // The process-wide cookie manager is stored under argument 0.
        answer("CookieManager.instance") { registrar.instanceManager.addInstance(it[0] as Long, CookieManager.getInstance()); null }
        // Each call stores a fresh WebViewAssets under the identifier given.
        answer("FlutterAssetManager.instance") { registrar.instanceManager.addInstance(it[0] as Long, WebViewAssets()); null }
        // The message carries the WebView itself rather than its identifier, and a null chrome
        // client is passed through.
        answer("WebView.setWebChromeClient") { (it[0] as WebView).webChromeClient = it[1] as WebChromeClient?; null }
        // Here the identifier is argument 1, and the webview in argument 0 supplies the settings
        // object stored under it.
        answer("WebView.settings") { registrar.instanceManager.addInstance(it[1] as Long, (it[0] as WebView).settings); null }
        // This cast does not allow null, so a null client fails the call with an error reply.
        answer("WebView.setWebViewClient") { (it[0] as WebView).webViewClient = it[1] as WebViewClient; null }
        answer("WebView.addJavaScriptChannel") {
            // The channel's own name becomes the global name under which page scripts reach it.
            val channel = it[1] as JsChannel
            (it[0] as WebView).addJavascriptInterface(channel, channel.channelName); null
        }
        // Each handler here is built from a number and a target object. Its channel name is the
        // webview prefix plus the map key, and it uses the same registrar codec as the inline
        // handlers.
        mapOf(
            "WebStorage.instance" to MessageHandler(12, WebStorageProxyApi(registrar)),
            "PigeonInternalInstanceManager.removeStrongReference" to MessageHandler2(9, registrar.instanceManager),
            "SslErrorHandler.cancel" to MessageHandler2(10, null),
            "WebSettings.setUserAgentString" to MessageHandler2(11, null),
            "WebView.canGoBack" to MessageHandler2(4, null),
            "SslCertificate.getValidNotBeforeMsSinceEpoch" to pigeon.bridge.PigeonMessageHandler(9, g0_2()),
            "SslError.hasError" to app.camera.bridge2.PigeonHandler(12, null),
            "View.setHorizontalScrollBarEnabled" to app.dispatch.PigeonCallbackDispatcher(14, registrar),
            "WebSettings.setAllowFileAccess" to app.dispatch.PigeonCallbackDispatcher(15, registrar),
            "WebView.getTitle" to app.dispatch.PigeonCallbackDispatcher(16, registrar),
            "WebView.setDownloadListener" to pigeon.bridge.PigeonMessageHandler(11, N0_2()),
            "View.setOverScrollMode" to camerax.pigeon.PigeonHandler(15, webview.ViewProxyImpl(registrar)),
            "WebSettings.setAllowContentAccess" to camerax.pigeon.PigeonHandler(16, webview.WebSettingsProxy()),
            "WebView.setWebContentsDebuggingEnabled" to camerax.pigeon.PigeonHandler(17, webview.WebViewProxy()),
            "GeolocationPermissionsCallback.invoke" to camerax.pigeon.PigeonHandler(14, webview.GeolocationCallbackProxy()),
            "CustomViewCallback.onCustomViewHidden" to app.camera.bridge2.PigeonHandler(11, null),
            "WebSettings.setDomStorageEnabled" to app.camera.bridge2.PigeonHandler(13, null),
            "WebView.getUrl" to app.camera.bridge2.PigeonHandler(15, null),
            "ClientCertRequest.ignore" to app.dispatch.PigeonMessageHandler(8, ClientCertRequestApi()),
            "SslCertificate.getIssuedTo" to app.dispatch.PigeonMessageHandler(9, g0_2()),
            "WebView.pigeon_defaultConstructor" to app.dispatch.PigeonMessageHandler(0, WebViewProxyApi(registrar, binding.applicationContext)),
            "CookieManager.setAcceptThirdPartyCookies" to MessageDispatcher(11, webview.CookieManagerHost()),
            "SslCertificateDName.getOName" to MessageDispatcher(12, webview.SslNameHost()),
            "WebView.loadData" to MessageDispatcher(14, webview.WebViewProxy()),
            "WebViewClient.setSynchronousReturnValueForShouldOverrideUrlLoading" to MessageDispatcher(15, WebViewClientProxyApi(registrar)),
            "FlutterAssetManager.getAssetFilePathByName" to ReplyHandler(13, AssetManagerApi()),
            "View.setVerticalScrollBarEnabled" to ReplyHandler(14, ViewApi()),
            "WebSettings.setBuiltInZoomControls" to ReplyHandler(15, WebSettingsApi()),
            "WebView.evaluateJavascript" to ReplyHandler(8, WebViewApi()),
            "HttpAuthHandler.cancel" to app.camera.bridge2.PigeonMessageHandler(15, c6.y_2()),
            "WebSettings.getUserAgentString" to app.camera.bridge2.PigeonMessageHandler(16, c6.t0_2()),
            "WebChromeClient.setSynchronousReturnValueForOnShowFileChooser" to pigeon.bridge.PigeonMessageHandler(10, chromeApi),
            "WebView.removeJavaScriptChannel" to app.camera.bridge2.PigeonMessageHandler(17, N0_2()),
        ).forEach { (name, handler) ->
            BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.$name", registrar.codec)
                .setMessageHandler(handler)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Passing null unbinds the Flutter APIs that onAttachedToEngine set up.
        AndroidMessageFlutterApi.setUp(binding.binaryMessenger, null)
        CertificateFlutterApi.setUp(binding.binaryMessenger, null)
    }
}
