/*
 * Covers several small bridge pieces: device info built from Settings and an advertising id,
 * pigeon codecs round-tripping their data classes, and pigeon reply and error wrapping. It also
 * covers device type detection from system features, failure forwarders that log, and camera
 * characteristic lookup with overrides. Most tests build their inputs directly and assert on the
 * replies or state they leave. Two start a Robolectric MainActivity only for a real context.
 */
package app.small

import android.provider.Settings
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.util.Pair
import app.camera.info.CameraInfoHandle
import app.pigeon.BridgeRegistrar
import app.pigeon.CharacteristicsReader
import app.pigeon.HardwareLevel
import org.robolectric.shadows.ShadowCameraCharacteristics
import app.adid.AdIdFetcher
import app.camera.state.StateSnapshot
import app.channel.ChannelError
import app.device.DeviceTypePlugin
import app.pigeon.CameraXError
import app.pigeon.ConsumerAdapter
import app.pigeon.FailureForwarderA
import app.pigeon.FailureForwarderE
import app.pigeon.ResultCallback
import app.pigeon.VoidCallback
import app.result.ErrorLog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import app.adid.AdIdStore
import app.adid.DeviceInfoCallback
import app.codec.PigeonCodec
import app.codec.PigeonUtils
import app.codec.SharedPreferencesPigeonOptions
import app.codec.StringListLookupResult
import app.codec.StringListLookupResultType
import com.pelrofen.easytalkai.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ChannelProvider
import unnamed.DeviceInfo
import java.nio.ByteBuffer
import io.flutter.plugin.common.BasicMessageChannel

@RunWith(RobolectricTestRunner::class)
class DeviceInfoAndCodecTest {
    @Test
    fun deviceInfoIsBuiltCachedAndCarriedByItsCodec() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With this android_id stored, the fields below are expected to come out empty. The later
        // value "abc" is kept as given.
        Settings.Secure.putString(activity.contentResolver, "android_id", "9774d56d682e549c")
        val store = AdIdStore()
        val results = ArrayList<Result<DeviceInfo>>()
        // fetch reports through DeviceInfoCallback, whose lambda is expected to receive exactly
        // one result here.
        AdIdFetcher(store, DeviceInfoCallback(store) { results.add(it) }).fetch()
        val info = results.single().getOrThrow()
        assertEquals("", store.adId)
        assertEquals("", info.androidId)
        assertEquals("", info.gaid)
        assertTrue(info.deviceId.isNotEmpty())
        // The same DeviceInfo is cached in store.adInfo.
        assertEquals(info, store.adInfo)

        Settings.Secure.putString(activity.contentResolver, "android_id", "abc")
        // Calling the callback directly with an ad id reads android_id again. The expected value
        // then has "abc" and "ad-1" in its fourth and fifth places, while deviceId and ua match
        // the first result.
        DeviceInfoCallback(AdIdStore()) { results.add(it) }.invoke("ad-1")
        assertEquals(DeviceInfo(info.deviceId, "", "", "abc", "ad-1", info.ua), results[1].getOrThrow())

        val codec = ChannelProvider.codec
        // ChannelProvider's codec must carry a DeviceInfo through encode and decode unchanged.
        assertEquals(info, codec.decodeMessage(codec.encodeMessage(info)))
    }

    @Test
    fun preferencesCodecCarriesItsTypes() {
        val codec = PigeonCodec()
        val values = listOf(
            SharedPreferencesPigeonOptions(null, true),
            StringListLookupResult("[\"a\"]", StringListLookupResultType.JSON_ENCODED),
            StringListLookupResultType.UNEXPECTED_STRING
        )
        // The list of options, lookup result and bare enum must come back equal after a round
        // trip.
        assertEquals(values, codec.decodeMessage(codec.encodeMessage(values)))
        // An unknown enum value reads as null.
        assertNull(codec.decodeMessage(ByteBuffer.wrap(byteArrayOf(-127, 4, 9, 9, 9, 9, 9, 9, 9, 9))))
    }

    @Test
    fun deepEqualsComparesContentAndWrapErrorListsTheError() {
        // Arrays are compared by content, even inside lists and maps.
        assertTrue(PigeonUtils.deepEquals(mapOf("a" to listOf(byteArrayOf(1), arrayOf(2L))), mapOf("a" to listOf(byteArrayOf(1), arrayOf(2L)))))
        // Arrays of different element types are unequal, even when they hold the same numbers.
        assertFalse(PigeonUtils.deepEquals(intArrayOf(1), longArrayOf(1)))
        // Maps of the same size but with a different key are unequal.
        assertFalse(PigeonUtils.deepEquals(mapOf("a" to 1, "b" to 2), mapOf("a" to 1, "c" to 2)))
        assertFalse(PigeonUtils.deepEquals(listOf(1, 2), listOf(1)))
        val error = PigeonUtils.wrapError(IllegalStateException("bad"))
        // The first two entries are the simple class name and the exception's toString. The third
        // must be present but is not fixed here.
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: bad"), error.take(2))
        assertNotEquals(null, error[2])
    }

    @Test
    fun deviceTypeComesFromTheFeaturesAndItsCallIsAnswered() {
        val context = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val plugin = DeviceTypePlugin()
        // With no type feature set, extract answers an empty string.
        assertEquals("", plugin.extract(context))
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_WATCH, true)
        assertEquals("watch", plugin.extract(context))
        // With both the watch and television features set, the answer is tv, so the television
        // check decides.
        shadowOf(context.packageManager).setSystemFeature("android.hardware.type.television", true)
        assertEquals("tv", plugin.extract(context))
        val replies = ArrayList<Any?>()
        // onMessage answers with listOf(null), the form of a successful void reply.
        plugin.onMessage(listOf("tx-1"), BasicMessageChannel.Reply<Any?> { replies.add(it) })
        assertEquals(listOf(listOf(null)), replies)
        // ResultHandler case 1 replies with a list wrapping the success value.
        unnamed.ResultHandler(1, BasicMessageChannel.Reply<Any?> { replies.add(it) }).invoke(Result.success(true))
        assertEquals(listOf(true), replies[1])
        assertEquals(1, (unnamed.ResultHandler(2, A4.e_2()).invoke(object : E0.c_2 {}) as I0.b_2).a)
    }

    @Test
    fun pigeonRepliesCarryValuesAndErrors() {
        val replies = ArrayList<Any?>()
        val reply = BasicMessageChannel.Reply<Any?> { replies.add(it) }
        // Case 0 replies to a CameraXError with its code, message and details. Case 1 replies to a
        // ChannelError with code, message and null.
        ResultCallback(reply, 0).invoke(Result.failure(CameraXError("c", "m", "d")))
        ResultCallback(reply, 1).invoke(Result.failure(ChannelError("c", "m")))
        ResultCallback(reply, 1).invoke(Result.success(7L))
        VoidCallback(ResultCallback(reply, 0)).onSuccess(null)
        // A generic exception is replied to with a wrapError list that begins with its class name.
        VoidCallback(ResultCallback(reply, 0)).onFailure(IllegalStateException("x"))
        assertEquals(listOf(listOf("c", "m", "d"), listOf("c", "m", null), listOf(7L), listOf(null)), replies.take(4))
        assertEquals("IllegalStateException", (replies[4] as List<*>)[0])

        val states = ArrayList<StateSnapshot>()
        val state = StateSnapshot()
        // ConsumerAdapter passes the same StateSnapshot object through to the consumer.
        ConsumerAdapter { states.add(it) }.accept(state)
        assertEquals(listOf(state), states)
    }

    @Test
    fun failureForwardersLogOnlyFailures() {
        val error = IllegalStateException("lost")
        // Failed results are logged with their throwable, one under CameraXProxyApi and one under
        // WebViewProxyApi. The successful ErrorLog("fine") adds no entry.
        FailureForwarderA(1, "api").invoke(ErrorLog(ErrorLog.Failed(error)))
        FailureForwarderE(1, "api").invoke(ErrorLog(ErrorLog.Failed(error)))
        FailureForwarderE(0, "api").invoke(ErrorLog("fine"))
        assertEquals(listOf(error), ShadowLog.getLogsForTag("CameraXProxyApi").map { it.throwable })
        assertEquals(listOf(error), ShadowLog.getLogsForTag("WebViewProxyApi").map { it.throwable })
    }

    @Test
    fun characteristicsComeFromOverridesFirstAndLevelsAreNamed() {
        val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(camera).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, 3)
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, 1)
        val reader = CharacteristicsReader(BridgeRegistrar())
        val plain = CameraInfoHandle(camera, null)
        // The hardware level 3 comes back as HardwareLevel.LEVEL3, while LENS_FACING comes back as
        // the raw value.
        assertEquals(HardwareLevel.LEVEL3, reader.findCharacteristic(plain, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL))
        assertEquals(1, reader.findCharacteristic(plain, CameraCharacteristics.LENS_FACING))
        // Overrides are checked before the camera's own values.
        val overridden = CameraInfoHandle(camera, listOf(
            Pair(CameraCharacteristics.LENS_FACING, null),
            Pair(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, 9)))
        // An override with null wins over the camera's 1 instead of falling through to it.
        assertNull(reader.findCharacteristic(overridden, CameraCharacteristics.LENS_FACING))
        // An overridden level of 9 comes back as the raw 9, not converted to a HardwareLevel.
        assertEquals(9, reader.findCharacteristic(overridden, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL))
    }
}
