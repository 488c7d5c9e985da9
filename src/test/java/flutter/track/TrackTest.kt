/*
 * Exercises the track host API end to end. Pigeon calls from a DartSide using TrackHostApi.codec
 * pass through the app's LogAgent setup to an ISSocketLogServer on loopback, and each test reads
 * the JSON messages that server received. The server's address goes into a system property before
 * the activity is built. Teardown drops the network, clears the init flag and closes the server.
 * The helpers idle the main looper after each call and broadcast, and poll for up to five seconds
 * for socket-side changes.
 */
package flutter.track

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.Settings
import com.pelrofen.easytalkai.DartSide
import com.pelrofen.easytalkai.MainActivity
import com.pelrofen.issocket.ISSocketAndroid
import com.pelrofen.issocket.ISSocketLogServer
import com.pelrofen.issocket.ISSocketMessageCenter
import com.pelrofen.logagent.LogAgent
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.util.concurrent.TimeUnit

/** The track API from the Dart side, through the app's start, to the log server stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
class TrackTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var dart: DartSide
    private lateinit var server: ISSocketLogServer

    @Before
    fun start() {
        server = ISSocketLogServer(0)
        // Set before setup(), so the log agent that the app starts points at this server's
        // ephemeral port.
        System.setProperty(LogAgent.SOCKET_ADDRESS_PROPERTY, "127.0.0.1:${server.port()}")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        dart = DartSide(controller.get().flutterEngine, TrackHostApi.codec)
    }

    /** The channel closes as the network goes; the next test inits as a new process would. */
    @After
    fun stop() {
        network(false)
        LogAgentState.initialized = false
        server.close()
    }

    /**
     * Each host API method has its own BasicMessageChannel. The arguments go as one list, and a
     * void success comes back as [null], which the assertion requires.
     */
    private fun call(method: String, vararg args: Any?) {
        val reply = dart.send("dev.flutter.pigeon.track.TrackHostApi.$method", args.toList())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(null), reply.value)
    }

    private fun init(sandbox: Boolean = true, userId: String = "u1") =
        call("initTrack", sandbox, "domain", "dev1", userId, "app", "1.2.3", "vendorA")

    private fun pageView(pageId: String) = call("pageView", pageId, null, null, null, null)

    /** The next message the server got: base and log. */
    private fun next() = JSONObject(checkNotNull(server.received.poll(5, TimeUnit.SECONDS))).getJSONObject("msg")

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    private fun network(connected: Boolean) {
        val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        val detailed = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        // Builds a connected or disconnected Wi-Fi NetworkInfo and sends it in a
        // CONNECTIVITY_ACTION broadcast; idling the looper afterwards delivers it to the app's
        // receivers.
        val info = ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state)
        controller.get().application.sendBroadcast(
            Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun initTrackRunsOnceWithTheSandboxHostsAndEventsBeforeItAreDropped() {
        // Sent before initTrack, so the first message the server gets is "home", not "early".
        pageView("early")
        init(sandbox = true)
        init(sandbox = false, userId = "u2")
        // The second init is ignored: the host still comes from the sandbox flag, domain and app
        // name, and the base keeps u1.
        assertEquals("https://api-sandbox.track.example/api/domain?client_app=app", ISSocketAndroid.dnsHost)
        pageView("home")
        val msg = next()
        assertEquals("home", msg.getJSONObject("log").getString("pi"))
        val base = msg.getJSONObject("base")
        // The init arguments map to base fields as u1→uid, vendorA→vendor, app→product_name,
        // 1.2.3→product_version and dev1→deviceId.
        assertEquals(listOf("u1", "vendorA", "app", "1.2.3", "dev1"),
            listOf("uid", "vendor", "product_name", "product_version", "deviceId").map { base.getString(it) })
    }

    @Test
    fun eventsCarryTheirParamsThenTheBaseDataAndActionAndTraceSwapTheirIds() {
        Settings.Global.putString(controller.get().contentResolver, "device_name", "Pixel")
        init()
        call("pageView", "home", "t", "f", "s", mapOf("k" to "v", "type" to "T2"))
        val page = next().getJSONObject("log")
        val data = page.getJSONObject("data")
        // The positional t, f and s fill type, from and scheme, then k follows from the map. The
        // map's type T2 overrides t while type keeps first place.
        assertEquals(listOf("type", "from", "scheme", "k", "sessionID", "is", "cache_product_version"),
            data.keys().asSequence().take(7).toList())
        assertEquals(listOf("T2", "1.2.3", "normal", "Pixel"),
            listOf("type", "cache_product_version", "mode", "device_name").map { data.getString(it) })

        call("action", "tap", "home", null, null, null, null)
        val action = next().getJSONObject("log")
        // For action the first argument becomes ai and the second pi, so "tap", "home" give ai=tap
        // and pi=home.
        assertEquals(listOf("action", "home", "tap"), listOf("type", "pi", "ai").map { action.getString(it) })
        call("trace", "load", "home", null, null, null, mapOf("ms" to "12"))
        val trace = next().getJSONObject("log")
        assertEquals(listOf("trace", "home", "load", "12"),
            listOf(trace.getString("type"), trace.getString("pi"), trace.getString("ti"), trace.getJSONObject("data").getString("ms")))
        // The page view, action and trace are three events of one session, so the trace's is
        // counter is two above the page view's and the sessionID is shared.
        assertEquals(data.getInt("is") + 2, trace.getJSONObject("data").getInt("is"))
        assertEquals(data.getString("sessionID"), trace.getJSONObject("data").getString("sessionID"))
    }

    @Test
    fun returningFromTheBackgroundStartsANewSession() {
        init()
        pageView("a")
        val before = next().getJSONObject("log").getJSONObject("data")
        controller.pause().stop()
        controller.start().resume()
        pageView("b")
        val after = next().getJSONObject("log").getJSONObject("data")
        assertNotEquals(before.getString("sessionID"), after.getString("sessionID"))
        // Pausing and stopping the activity, then starting it again, begins a new session whose is
        // counter restarts at 0.
        assertEquals(0, after.getInt("is"))
    }

    @Test
    fun userVipAndTokenChangeLaterEventsAndRefreshReconnects() {
        init()
        call("updateUserId", "app", "u9")
        call("updateVipType", "u9", "vip")
        call("updateToken", "domain", "token")
        pageView("a")
        val msg = next()
        assertEquals(listOf("u9", "vendorA"), listOf("uid", "vendor").map { msg.getJSONObject("base").getString(it) })
        assertEquals("vip", msg.getJSONObject("log").getJSONObject("data").getString("user_status"))

        // Drops the socket and waits for the DPSMessage channel to report it, so "offline" is sent
        // while disconnected.
        server.dropClients()
        waitFor { ISSocketMessageCenter.messageCenter().isChannelDisConnected("DPSMessage") }
        pageView("offline")
        val dnsCache = File(controller.get().cacheDir, "socket-dsn.cfg").apply { writeText("hosts") }
        call("refreshConnection", "app")
        // refreshConnection deletes the socket-dsn.cfg cache in cacheDir, and afterwards the event
        // sent offline is delivered.
        assertFalse(dnsCache.exists())
        assertEquals("offline", next().getJSONObject("log").getString("pi"))
    }

    @Test
    fun theChannelFollowsTheNetworkAndReconnectsAfterALostConnection() {
        init()
        pageView("a")
        assertEquals("a", next().getJSONObject("log").getString("pi"))
        network(false)
        pageView("b")
        // "b" was sent with the network down and arrives only after connectivity returns.
        network(true)
        assertEquals("b", next().getJSONObject("log").getString("pi"))

        val accepted = server.accepted
        server.dropClients()
        // A rise in the accepted count shows that the client reconnected on its own after the
        // server dropped it.
        waitFor { server.accepted > accepted }
        pageView("c")
        assertEquals("c", next().getJSONObject("log").getString("pi"))
    }
}
