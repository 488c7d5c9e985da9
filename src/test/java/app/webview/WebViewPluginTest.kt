/*
 * Exercises the webview plugin's pigeon bridge from both ends inside a real MainActivity under
 * Robolectric. Host-side events on WebView, WebViewClient and WebChromeClient objects must reach
 * the fake Dart side as messages on the webview_flutter_android channels, in order and with
 * arguments encoded through the registrar's codec. Dart-side messages must create, look up and
 * drive host objects held in the registrar's instance manager. Objects Dart has not seen yet are
 * announced with a pigeon_newInstance message before the event that carries them, and reply
 * decoding for the Flutter API handlers is checked on its own.
 */
package app.webview

import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.net.Uri
import android.webkit.ClientCertRequest
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.pigeon.handlers.PigeonCallbackHandler
import com.pelrofen.easytalkai.DartSide
import com.pelrofen.easytalkai.DartSide.Tagged
import com.pelrofen.easytalkai.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.PrivateKey
import java.util.Date
import java.security.cert.X509Certificate

@RunWith(RobolectricTestRunner::class)
class WebViewPluginTest {
    /**
     * Prefix shared by every channel name in the assertions below.
     */
    private val pigeon = "dev.flutter.pigeon.webview_flutter_android"
    private lateinit var activity: MainActivity
    private lateinit var registrar: PigeonProxyApiRegistrar
    private lateinit var dart: DartSide

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        registrar = (activity.flutterEngine.plugins.get(WebViewPlugin::class.java) as WebViewPlugin).registrar
        // The fake Dart side uses the registrar's codec, so instances in sent and received
        // messages are encoded the way the plugin encodes them.
        dart = DartSide(activity.flutterEngine, registrar.codec)
    }

    /**
     * Robolectric's main looper is paused, so work posted to it runs only when the test idles it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun webViewClientSendsItsEventsToDart() {
        val webView = WebView(activity)
        val client = WebViewClientProxyApi.WebViewClientImpl(WebViewClientProxyApi(registrar))
        webView.webViewClient = client
        val dontResend = Message()
        val resend = Message()
        val loading = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://example.org/next")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Registering these objects at identifiers 1 to 5 makes them known instances, so none of
        // them is announced with pigeon_newInstance before the events below.
        listOf(client, webView, dontResend, resend, loading).forEachIndexed { i, it -> registrar.instanceManager.addInstance(i + 1L, it) }

        client.onPageStarted(webView, "https://example.org/", null)
        client.onPageCommitVisible(webView, "https://example.org/")
        // Both messages are registered, so the event carries them as its two trailing arguments.
        client.onFormResubmission(webView, dontResend, resend)
        // shouldOverrideUrlLoading answers false at once and forwards the request to Dart as
        // requestLoading.
        assertEquals(false, client.shouldOverrideUrlLoading(webView, loading))
        idle()

        // Four host calls give exactly four messages, in call order, each with the client first
        // and the WebView second.
        assertEquals(listOf(
            "$pigeon.WebViewClient.onPageStarted" to listOf(client, webView, "https://example.org/"),
            "$pigeon.WebViewClient.onPageCommitVisible" to listOf(client, webView, "https://example.org/"),
            "$pigeon.WebViewClient.onFormResubmission" to listOf(client, webView, dontResend, resend),
            "$pigeon.WebViewClient.requestLoading" to listOf(client, webView, loading)), dart.received)
    }

    @Test
    fun dartMadeWebViewReportsItsPageAndChannelMessages() {
        // Each pigeon_defaultConstructor call creates a host object at the identifier Dart chose,
        // and a void reply is a list holding one null.
        for ((name, args) in listOf(
            "WebView.pigeon_defaultConstructor" to listOf(1L),
            "WebViewClient.pigeon_defaultConstructor" to listOf(2L),
            "JavaScriptChannel.pigeon_defaultConstructor" to listOf(3L, "Bridge"),
            "WebChromeClient.pigeon_defaultConstructor" to listOf(4L))) {
            assertEquals(listOf(null), dart.send("$pigeon.$name", args).value)
        }
        val webView = registrar.instanceManager.getInstance<WebView>(1)!!
        val client = registrar.instanceManager.getInstance<WebViewClient>(2)!!
        val channel = registrar.instanceManager.getInstance<JsChannel>(3)!!
        val chrome = registrar.instanceManager.getInstance<WebChromeClient>(4)!!
        // These calls attach the Dart-made client, JavaScript channel and chrome client to the
        // WebView, so the shadow returns them below.
        dart.send("$pigeon.WebView.setWebViewClient", listOf(webView, client))
        dart.send("$pigeon.WebView.addJavaScriptChannel", listOf(webView, channel))
        dart.send("$pigeon.WebView.setWebChromeClient", listOf(webView, chrome))

        // Scrolling from 0, 0 to 0, 40 gives onScrollChanged with the new position first and the
        // old one after, all as longs.
        webView.scrollTo(0, 40)
        // The shadow returns the client set through Dart; the channel registered under the name
        // Bridge is found as the JavaScript interface and posts "hi".
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://example.org/")
        (shadowOf(webView).getJavascriptInterface("Bridge") as JsChannel).postMessage("hi")
        idle()
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://example.org/a.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf("Accept" to "image/png")
        }
        // This response is new to Dart, so it is announced with its status 404 before the
        // onReceivedHttpError event.
        val response = WebResourceResponse("text/html", "utf-8", 404, "Not Found", emptyMap(), null)
        shadowOf(webView).webViewClient.onReceivedHttpError(webView, request, response)
        val console = ConsoleMessage("boom", "https://example.org/app.js", 12, ConsoleMessage.MessageLevel.ERROR)
        shadowOf(webView).webChromeClient.onConsoleMessage(console)
        // Float scales arrive in Dart as doubles, 1.0 and 1.5.
        shadowOf(webView).webViewClient.onScaleChanged(webView, 1f, 1.5f)
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 80)
        shadowOf(webView).webChromeClient.onHideCustomView()
        val granted = ArrayList<Any>()
        // The callback records origin, allow and retain in that order, so the Dart invoke call
        // below can be checked.
        val location = GeolocationPermissions.Callback { origin, allow, retain -> granted.addAll(listOf(origin, allow, retain)) }
        shadowOf(webView).webChromeClient.onGeolocationPermissionsShowPrompt("https://example.org", location)
        var ignored = false
        // Only ignore has an effect, so the flag shows whether a Dart-side ignore reached this
        // request.
        val certRequest = object : ClientCertRequest() {
            override fun getKeyTypes() = null
            override fun getPrincipals() = null
            override fun getHost() = "example.org"
            override fun getPort() = 443
            override fun proceed(privateKey: PrivateKey?, chain: Array<out X509Certificate>?) {}
            override fun ignore() { ignored = true }
            override fun cancel() {}
        }
        shadowOf(webView).webViewClient.onReceivedClientCertRequest(webView, certRequest)
        idle()
        // The request is fetched by the identifier Dart was told in its announcement, and Dart's
        // ignore on that instance must reach certRequest.
        val announced = dart.received.single { it.first == "$pigeon.ClientCertRequest.pigeon_newInstance" }.second as List<*>
        val announcedRequest = registrar.instanceManager.getInstance<ClientCertRequest>(announced[0] as Long)!!
        assertEquals(listOf(null), dart.send("$pigeon.ClientCertRequest.ignore", listOf(announcedRequest)).value)
        assertTrue(ignored)
        // After Dart sets the synchronous return value to true, onShowFileChooser returns true.
        dart.send("$pigeon.WebChromeClient.setSynchronousReturnValueForOnShowFileChooser", listOf(chrome, true))
        assertTrue(shadowOf(webView).webChromeClient.onShowFileChooser(webView, {}, null))
        // The callback received an identifier when it was announced with the prompt event.
        val locationId = registrar.instanceManager.getIdentifier(location)!!
        // Dart's invoke passes origin, true and false through to the callback.
        assertEquals(listOf(null), dart.send("$pigeon.GeolocationPermissionsCallback.invoke", listOf(location, "https://example.org", true, false)).value)
        assertEquals(listOf("https://example.org", true, false), granted)

        // Host events are listed in the order they happened, and the Dart-to-host calls above add
        // nothing to received. Each object new to Dart is announced just before the event that
        // uses it: request then response before the HTTP error, the console message before its
        // event, the callback before the prompt and the certificate request before its event.
        assertEquals(listOf(
            "$pigeon.WebView.onScrollChanged" to listOf(webView, 0L, 40L, 0L, 0L),
            "$pigeon.WebViewClient.onPageFinished" to listOf(client, webView, "https://example.org/"),
            "$pigeon.JavaScriptChannel.postMessage" to listOf(channel, "hi"),
            "$pigeon.WebResourceRequest.pigeon_newInstance" to
                listOf(registrar.instanceManager.getIdentifier(request), "https://example.org/a.png", false, false, false, "GET", mapOf("Accept" to "image/png")),
            "$pigeon.WebResourceResponse.pigeon_newInstance" to listOf(registrar.instanceManager.getIdentifier(response), 404L),
            "$pigeon.WebViewClient.onReceivedHttpError" to listOf(client, webView, request, response),
            "$pigeon.ConsoleMessage.pigeon_newInstance" to
                listOf(registrar.instanceManager.getIdentifier(console), 12L, "boom", "ERROR", "https://example.org/app.js"),
            "$pigeon.WebChromeClient.onConsoleMessage" to listOf(chrome, console),
            "$pigeon.WebViewClient.onScaleChanged" to listOf(client, webView, 1.0, 1.5),
            "$pigeon.WebChromeClient.onProgressChanged" to listOf(chrome, webView, 80L),
            "$pigeon.WebChromeClient.onHideCustomView" to listOf(chrome),
            "$pigeon.GeolocationPermissionsCallback.pigeon_newInstance" to listOf(locationId),
            "$pigeon.WebChromeClient.onGeolocationPermissionsShowPrompt" to listOf(chrome, "https://example.org", location),
            "$pigeon.ClientCertRequest.pigeon_newInstance" to listOf(announced[0]),
            "$pigeon.WebViewClient.onReceivedClientCertRequest" to listOf(client, webView, announcedRequest)), dart.received)
    }

    @Test
    fun sslErrorReachesDartAndItsHostCallsAnswer() {
        dart.send("$pigeon.WebView.pigeon_defaultConstructor", listOf(1L))
        dart.send("$pigeon.WebViewClient.pigeon_defaultConstructor", listOf(2L))
        val webView = registrar.instanceManager.getInstance<WebView>(1)!!
        val client = registrar.instanceManager.getInstance<WebViewClient>(2)!!
        val certificate = SslCertificate("example.org", "Test CA", Date(1767225600000), Date(1798761600000))
        val error = SslError(SslError.SSL_UNTRUSTED, certificate, "https://example.org/")
        // SslErrorHandler has no public constructor, so one is made through its declared
        // constructor.
        val handler = SslErrorHandler::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        // Handler, certificate and error are all new to Dart, so each is announced, in that order,
        // before the event; the error's announcement carries its certificate and URL.
        client.onReceivedSslError(webView, handler, error)
        val id = registrar.instanceManager::getIdentifier
        assertEquals(listOf(
            "$pigeon.SslErrorHandler.pigeon_newInstance" to listOf(id(handler)),
            "$pigeon.SslCertificate.pigeon_newInstance" to listOf(id(certificate)),
            "$pigeon.SslError.pigeon_newInstance" to listOf(id(error), certificate, "https://example.org/"),
            "$pigeon.WebViewClient.onReceivedSslError" to listOf(client, webView, handler, error)), dart.received)

        // The not-before time given to the certificate comes back unchanged, in milliseconds since
        // the epoch.
        assertEquals(listOf(1767225600000L), dart.send("$pigeon.SslCertificate.getValidNotBeforeMsSinceEpoch", listOf(certificate)).value)
        // This second fake Dart side is built without the registrar's codec and is handed Tagged
        // values directly.
        val tagged = DartSide(activity.flutterEngine)
        // The same error answers hasError true for one tagged argument and false for another.
        assertEquals(listOf(true), tagged.send("$pigeon.SslError.hasError", listOf(Tagged(128, id(error)), Tagged(132, 5))).value)
        assertEquals(listOf(false), tagged.send("$pigeon.SslError.hasError", listOf(Tagged(128, id(error)), Tagged(132, 1))).value)
        assertEquals(listOf(null), dart.send("$pigeon.View.setHorizontalScrollBarEnabled", listOf(webView, false)).value)
        assertEquals(false, webView.isHorizontalScrollBarEnabled)
        // Registers the WebView's settings at identifier 3, so the next call can pass
        // webView.settings as a known instance.
        assertEquals(listOf(null), dart.send("$pigeon.WebView.settings", listOf(webView, 3L)).value)
        assertEquals(listOf(null), dart.send("$pigeon.WebSettings.setAllowFileAccess", listOf(webView.settings, false)).value)
        assertEquals(false, webView.settings.allowFileAccess)
        // With no page loaded, the reply is a list holding one null.
        assertEquals(listOf(null), dart.send("$pigeon.WebView.getTitle", listOf(webView)).value)
        // A null listener is accepted and answered like a void call.
        assertEquals(listOf(null), dart.send("$pigeon.WebView.setDownloadListener", listOf(webView, null)).value)
    }

    @Test
    fun dartGetsTheCookieAndAssetManagers() {
        dart.send("$pigeon.WebView.pigeon_defaultConstructor", listOf(1L))
        // Both instance calls register their shared object at the identifier Dart passes, 2 and 3.
        dart.send("$pigeon.CookieManager.instance", listOf(2L))
        dart.send("$pigeon.FlutterAssetManager.instance", listOf(3L))
        val cookies = registrar.instanceManager.getInstance<CookieManager>(2)
        val webView = registrar.instanceManager.getInstance<WebView>(1)
        // The registered cookie manager equals the platform's CookieManager.getInstance().
        assertEquals(CookieManager.getInstance(), cookies)
        assertEquals(listOf(null), dart.send("$pigeon.CookieManager.setAcceptThirdPartyCookies", listOf(cookies, webView, true)).value)
        val assets = registrar.instanceManager.getInstance<WebViewAssets>(3)
        // A name under web/ is resolved to its path beneath flutter_assets/.
        assertEquals(listOf("flutter_assets/web/index.html"), dart.send("$pigeon.FlutterAssetManager.getAssetFilePathByName", listOf(assets, "web/index.html")).value)
    }

    @Test
    fun clientMissingFromTheInstanceManagerSendsNothing() {
        val webView = WebView(activity)
        // The client itself was never added to the instance manager, so onPageStarted sends no
        // message at all.
        WebViewClientProxyApi.WebViewClientImpl(WebViewClientProxyApi(registrar)).onPageStarted(webView, "https://example.org/", null)
        idle()
        assertTrue(dart.received.isEmpty())
    }

    @Test
    fun androidMessageIsSentToItsTarget() {
        val handled = mutableListOf<Int>()
        // The main-looper handler records each message's what; this message carries 7.
        val message = Message.obtain(Handler(Looper.getMainLooper()) { handled += it.what; true }, 7)
        // Registering the message at 5 lets Dart pass it as an instance.
        registrar.instanceManager.addInstance(5, message)

        val reply = dart.send("$pigeon.AndroidMessage.sendToTarget", listOf(message))
        // sendToTarget queues the message on the main looper, and idling delivers it to the
        // handler.
        idle()

        assertEquals(listOf(null), reply.value)
        assertEquals(listOf(7), handled)
    }

    @Test
    fun replyIsDecodedAndHandedOn() {
        val results = mutableListOf<Result<Unit>>()
        // Each entry wraps one Flutter API reply handler from a different class or branch, so the
        // loop checks them all with the same three replies.
        val decoders = listOf<(Any?) -> Unit>(
            { PigeonCallbackHandler(3, { r: Result<Unit> -> results += r }).reply(it) },
            { B4.e_2(5) { r -> results += r }.reply(it) },
            { B4.e_2(1) { r -> results += r }.reply(it) },
            { B4.e_2(3) { r -> results += r }.reply(it) },
            { unnamed.WebViewChannelHandler(3, { r: Result<Unit> -> results += r }).reply(it) },
            { unnamed.WebViewChannelHandler(4, { r: Result<Unit> -> results += r }).reply(it) },
            { app.camera.bridge.WebViewEventHandler({ r: Result<Unit> -> results += r }, 4).reply(it) },
            { app.camera.bridge.WebViewEventHandler({ r: Result<Unit> -> results += r }, 1).reply(it) },
            { unnamed.WebChromeChannelHandler(3, { r: Result<Unit> -> results += r }).reply(it) },
            { unnamed.WebChromeChannelHandler(4, { r: Result<Unit> -> results += r }).reply(it) })
        for (decode in decoders) {
            // Results are cleared for each handler, so indexes 0 to 2 match the three replies
            // below.
            results.clear()
            // A one-element list holding null is a successful reply.
            decode(listOf(null))
            // A three-element list is an error reply, whose code, message and details are copied
            // into the PigeonError.
            decode(listOf("bad-url", "The URL is wrong", null))
            // A null reply gives a channel-error whose message names the channel.
            decode(null)
            assertTrue(results[0].isSuccess)
            val error = results[1].exceptionOrNull() as PigeonError
            assertEquals(listOf("bad-url", "The URL is wrong", null), listOf(error.code, error.message, error.details))
            val channelError = results[2].exceptionOrNull() as PigeonError
            assertEquals("channel-error", channelError.code)
            assertTrue(channelError.message!!.startsWith("Unable to establish connection on channel: '$pigeon."))
        }
    }
}
