/*
 * Drives the FCM push layer through MainActivity's start, MyFirebaseMessagingService and
 * FCMPushLoadActivity. A DartSide decoding with PushFlutterApi.codec watches what reaches Flutter:
 * tokens arrive on the onTokenUpdate pigeon channel and notification taps on onMessageReceipt.
 * Incoming data messages become notifications, which the tests read back from the shadow
 * NotificationManager. Each test starts a fresh activity, and the process-wide push state is reset
 * afterwards so that the next start behaves as in a new process.
 */
package com.pelrofen.push.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import app.push.PushManager
import app.push.PushManagerImpl
import app.ralronor.PushPrefs
import app.ralronor.RalroNor
import app.ralronor.pigeon.PushFlutterApi
import app.ralronor.pigeon.PushMessageReceipt
import com.google.firebase.messaging.RemoteMessage
import com.pelrofen.easytalkai.DartSide
import com.pelrofen.easytalkai.MainActivity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val tokenChannel = "dev.flutter.pigeon.pluginpush.PushFlutterApi.onTokenUpdate"
    private val receiptChannel = "dev.flutter.pigeon.pluginpush.PushFlutterApi.onMessageReceipt"
    private lateinit var first: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var dart: DartSide

    @Before
    fun start() {
        first = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = first.get()
        // With the push codec, receipts decode as PushMessageReceipt objects, so the checks below
        // compare whole receipts rather than tagged values.
        dart = DartSide(activity.flutterEngine, PushFlutterApi.codec)
    }

    /** The next test starts the push layer as a new process would. */
    @After
    fun newProcess() {
        // PushPrefs, RalroNor and the PushManager singleton live as long as the JVM, so they are
        // reset here by hand.
        PushPrefs.initialized = false
        RalroNor.attached = false
        (PushManager.instance() as PushManagerImpl).delegates.clear()
    }

    /**
     * Posted work, including sends to the Dart side, runs only when the main looper is idled, so
     * the tests call this before reading dart.received.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun service() = Robolectric.setupService(MyFirebaseMessagingService::class.java)

    @Test
    fun startChoosesFcmMakesTheChannelAndAsksForAToken() {
        assertTrue((PushManager.instance() as PushManagerImpl).thirdPushClient is FCMPushManager)
        val channelId = activity.getString(R.string.push_fcm_channel_id)
        val channel = activity.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(channelId)
        assertEquals(activity.getString(R.string.push_fcm_channel_name), channel.name)
        assertTrue(ShadowLog.getLogsForTag(FCMPushManager.TAG).any { it.msg.startsWith("refreshToken token: ") })
    }

    @Test
    fun tokensFromTheServiceAndFromARefreshReachFlutter() {
        service().onNewToken("token-1")
        idle()
        // Pigeon wraps Flutter API arguments in a list, so the token arrives as a one-item list on
        // the token channel.
        assertEquals(listOf(tokenChannel to listOf("token-1")), dart.received)

        PushManager.instance().refreshToken()
        idle()
        assertEquals(2, dart.received.size)
        assertEquals(tokenChannel, dart.received[1].first)
        // The refreshed token's value is not fixed here, so the test checks only that it is a
        // non-empty string.
        assertTrue(((dart.received[1].second as List<*>)[0] as String).isNotEmpty())
    }

    @Test
    fun messageWithAnImageBecomesANotificationThatOpensTheLoadActivity() {
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Port 0 lets the system pick a free loopback port, which is read back from server.address
        // when building the image URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/image.png") { exchange ->
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
        val data = Bundle().apply {
            putString("from", "sender")
            putString("push_id", "p1")
            putString("task_id", "t1")
            putString("msg_id", "7")
            putString("page", "home")
            putString("query", "a=1")
            putString("title", "Hello")
            putString("body", "World")
            putString("image", "http://127.0.0.1:${server.address.port}/image.png")
        }
        try {
            service().onMessageReceived(RemoteMessage(data))
            val notification = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.single()
            assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
            assertEquals("World", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
            // The large icon comes from the PNG that the local server returns for the message's
            // image URL.
            assertNotNull(notification.getLargeIcon())
            val tap = shadowOf(notification.contentIntent).savedIntent
            assertEquals(FCMPushLoadActivity::class.java.name, tap.component!!.className)
            // The tap intent targets FCMPushLoadActivity and carries the message's ids and query
            // as string extras; msg_id "7" passes through as text.
            assertEquals(listOf("p1", "t1", "7", "a=1"), listOf("push_id", "task_id", "msg_id", "query").map { tap.getStringExtra(it) })

            // A picture that cannot be fetched leaves the text alone in the notification.
            data.putString("image", "http://127.0.0.1:${server.address.port}/missing.png")
            service().onMessageReceived(RemoteMessage(data))
            // single() also asserts that the second message leaves exactly one notification shown,
            // now without a large icon.
            assertNull(shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.single().getLargeIcon())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun messageWithoutATitleIsOnlyLogged() {
        service().onMessageReceived(RemoteMessage(Bundle().apply { putString("push_id", "p1"); putString("body", "World") }))
        assertTrue(shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun tapReachesFlutterAsAReceiptWithTheQueryRules() {
        // The url is percent-encoded. The query mixes a repeated key, an empty value, a value
        // containing "=" and a key without "=".
        val tap = Intent().putExtra("push_id", "p1").putExtra("task_id", "t1").putExtra("page", "home")
            .putExtra("url", "app%3A%2F%2Fchat").putExtra("query", "a=1&b=&c=2=3&d&a=4")
        val load = Robolectric.buildActivity(FCMPushLoadActivity::class.java, tap).setup().get()
        idle()
        assertTrue(load.isFinishing)
        // From "a=1&b=&c=2=3&d&a=4" only a survives, with its later value 4, while b, c and d are
        // dropped. The missing msg_id comes through as "-1".
        assertEquals(
            listOf(receiptChannel to listOf(PushMessageReceipt("p1", "t1", "-1", "home", mapOf("a" to "4")))),
            dart.received,
        )

        Robolectric.buildActivity(FCMPushLoadActivity::class.java, Intent().putExtra("page", "home")).setup()
        idle()
        assertEquals(1, dart.received.size)
    }

    @Test
    fun aTokenAfterASecondStartInTheProcessReachesTheSecondEngineOnce() {
        // Destroys the first activity so that a second MainActivity, with a new engine, starts in
        // the same process.
        first.pause().stop().destroy()
        val second = DartSide(Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine, PushFlutterApi.codec)
        service().onNewToken("token-3")
        idle()
        assertEquals(listOf(tokenChannel to listOf("token-3")), second.received)
        assertTrue(dart.received.isEmpty())
    }

    @Test
    fun detachingThePluginDropsLaterEvents() {
        // Destroying the engine detaches its plugins, so the later token never reaches the Dart
        // side.
        activity.flutterEngine.destroy()
        service().onNewToken("token-2")
        idle()
        assertTrue(dart.received.isEmpty())
    }
}
