/*
 * Drives the app's Flutter message channels from the Dart side and checks what the Android side
 * does with each message. The first test creates camera objects under identifiers it picks and
 * reads them back from the camera plugin's instance map. The second test sends Firebase calls
 * whose replies come later, so it polls until both have answered. The third test feeds replies
 * straight into message handlers and checks what reaches their callbacks.
 */
package pigeon.bridge

import P5.H_2
import P5.VideoQuality
import camerax.CameraPlugin
import com.google.firebase.FirebaseApp
import com.pelrofen.easytalkai.DartSide
import com.pelrofen.easytalkai.DartSide.Tagged
import com.pelrofen.easytalkai.MainActivity
import io.flutter.plugin.common.StandardMessageCodec
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import androidx.camera.video.QualitySelector
import androidx.camera.video.FallbackStrategy
import androidx.camera.core.MeteringPoint
import androidx.camera.core.MeteringPointFactory

@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own fully set-up activity
     * and engine.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val camera = activity.flutterEngine.plugins.get(CameraPlugin::class.java) as CameraPlugin
    /**
     * Prefix of every camera channel name; each call below appends a class and method.
     */
    private val cx = "dev.flutter.pigeon.camera_android_camerax."

    @Test
    fun fallbackStrategyAndMeteringPointAreMadeUnderTheirIdentifiers() {
        val dart = DartSide(activity.flutterEngine)
        // A successful call replies with a one-element list holding null.
        assertEquals(listOf(null), dart.send(cx + "FallbackStrategy.lowerQualityOrHigherThan", listOf(7L, Tagged(131, VideoQuality.FHD.ordinal))).value)
        val fallback = camera.instances[7L] as FallbackStrategy.RuleStrategy
        assertEquals("FHD" to 3, fallback.quality to fallback.rule)
        // The selector refers to the fallback by its identifier 7, so that object must already be
        // stored.
        assertEquals(listOf(null), dart.send(cx + "QualitySelector.fromOrderedList", listOf(9L, listOf(Tagged(131, 1)), Tagged(128, 7L))).value)
        assertSame(fallback, (camera.instances[9L] as QualitySelector).fallbackStrategy)
        // The factory is placed by hand under identifier 8, with a width of 200 and a height of
        // 100.
        camera.instances[8L] = androidx.camera.core.DisplayOrientedMeteringPointFactory(null, null, 200f, 100f)
        // The reply holds the identifier that the new point was stored under.
        val point = dart.send(cx + "MeteringPointFactory.createPoint", listOf(Tagged(128, 8L), 50.0, 25.0)).value as List<*>
        val made = camera.instances[((point[0] as Tagged).value as Number).toLong()] as MeteringPoint
        // The coordinates are scaled by the factory's size: 50/200 = 0.25 and 25/100 = 0.25. The
        // size is never passed, yet 0.15 is expected.
        assertEquals(listOf(0.25f, 0.25f, 0.15f), listOf(made.x, made.y, made.size))
    }

    @Test
    fun firebaseAppDataCollectionRepliesWhenTheTaskEnds() {
        val dart = DartSide(activity.flutterEngine, StandardMessageCodec.INSTANCE)
        val channel = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseAppHostApi.setAutomaticDataCollectionEnabled"
        val set = dart.send(channel, arrayListOf("[DEFAULT]", false))
        val unknown = dart.send(channel, arrayListOf("other", true))
        // The replies come when the tasks finish, not during send, so the test polls every 10 ms
        // for up to 5 s.
        val deadline = System.currentTimeMillis() + 5000
        while (!(set.replied && unknown.replied) && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(listOf(null), set.value)
        assertFalse(FirebaseApp.getInstance("[DEFAULT]").isDataCollectionDefaultEnabled)
        // An unknown app name replies with an error list whose first element is the exception's
        // name.
        assertEquals("IllegalStateException", (unknown.value as List<*>)[0])
    }

    @Test
    fun flutterApiRepliesAndKeyEventAnswersReachTheirCallbacks() {
        val results = mutableListOf<Result<Unit>>()
        // A three-element reply is an error, and its first element becomes the code of H_2.
        PigeonMessageHandler(1, P5.z0_2 { results += it }).reply(listOf("c", "m", "d"))
        // A null reply becomes a failure with the code "channel-error".
        PigeonMessageHandler(4, P5.U_2 { results += it }).reply(null)
        PigeonMessageHandler(6, P5.s0_2 { results += it }).reply(listOf(null))
        assertEquals("c", (results[0].exceptionOrNull() as H_2).a)
        assertEquals("channel-error", (results[1].exceptionOrNull() as H_2).a)
        assertTrue(results[2].isSuccess)
        var handled: Boolean? = null
        val event = P5.A1_2(w5.C_2.b_2.a_2 { handled = it })
        // The key event callback gets the "handled" field of the JSON reply.
        PigeonMessageHandler(0, event).reply(JSONObject("{\"handled\":true}"))
        assertEquals(true, handled)
        // If "handled" is missing, the callback gets false.
        PigeonMessageHandler(0, event).reply(JSONObject("{}"))
        assertEquals(false, handled)
    }
}
