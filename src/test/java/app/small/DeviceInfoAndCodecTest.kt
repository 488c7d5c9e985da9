package app.small

import android.provider.Settings
import app.adid.AdIdFetcher
import app.adid.AdIdStore
import app.adid.DeviceInfoCallback
import app.codec.PigeonCodec
import app.codec.PigeonUtils
import app.codec.PreferencesOptions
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

@RunWith(RobolectricTestRunner::class)
class DeviceInfoAndCodecTest {
    @Test
    fun deviceInfoIsBuiltCachedAndCarriedByItsCodec() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Settings.Secure.putString(activity.contentResolver, "android_id", "9774d56d682e549c")
        val store = AdIdStore()
        val results = ArrayList<Result<DeviceInfo>>()
        AdIdFetcher(store, DeviceInfoCallback(store) { results.add(it) }).fetch()
        val info = results.single().getOrThrow()
        assertEquals("", store.adId)
        assertEquals("", info.androidId)
        assertEquals("", info.gaid)
        assertTrue(info.deviceId.isNotEmpty())
        assertEquals(info, store.adInfo)

        Settings.Secure.putString(activity.contentResolver, "android_id", "abc")
        DeviceInfoCallback(AdIdStore()) { results.add(it) }.invoke("ad-1")
        assertEquals(DeviceInfo(info.deviceId, "", "", "abc", "ad-1", info.ua), results[1].getOrThrow())

        val codec = ChannelProvider.codec
        assertEquals(info, codec.decodeMessage(codec.encodeMessage(info)))
    }

    @Test
    fun preferencesCodecCarriesItsTypes() {
        val codec = PigeonCodec()
        val values = listOf(
            PreferencesOptions(null, true),
            StringListLookupResult("[\"a\"]", StringListLookupResultType.JSON_ENCODED),
            StringListLookupResultType.UNEXPECTED_STRING
        )
        assertEquals(values, codec.decodeMessage(codec.encodeMessage(values)))
        // An unknown enum value reads as null.
        assertNull(codec.decodeMessage(ByteBuffer.wrap(byteArrayOf(-127, 4, 9, 9, 9, 9, 9, 9, 9, 9))))
    }

    @Test
    fun deepEqualsComparesContentAndWrapErrorListsTheError() {
        assertTrue(PigeonUtils.deepEquals(mapOf("a" to listOf(byteArrayOf(1), arrayOf(2L))), mapOf("a" to listOf(byteArrayOf(1), arrayOf(2L)))))
        assertFalse(PigeonUtils.deepEquals(intArrayOf(1), longArrayOf(1)))
        assertFalse(PigeonUtils.deepEquals(mapOf("a" to 1, "b" to 2), mapOf("a" to 1, "c" to 2)))
        assertFalse(PigeonUtils.deepEquals(listOf(1, 2), listOf(1)))
        val error = PigeonUtils.wrapError(IllegalStateException("bad"))
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: bad"), error.take(2))
        assertNotEquals(null, error[2])
    }
}
