/*
 * Receives an advertising ID and builds a DeviceInfo from it, a cached device ID, the WebView user
 * agent and the Android ID. It keeps the result in AdIdStore.adInfo and reports it as a success.
 */
package app.adid

import android.provider.Settings
import android.webkit.WebSettings
import startup.AppInitializer
import app.common.DeviceIdProvider
import unnamed.DeviceInfo

class DeviceInfoCallback(
    val state: AdIdStore,
    val callback: (Result<DeviceInfo>) -> Unit
) : (String) -> Unit {
    override fun invoke(gaid: String) {
        // The device ID is looked up once and cached in state.gaid; a null or empty cached value
        // triggers a new lookup.
        val id = state.gaid?.takeIf { it.isNotEmpty() } ?: DeviceIdProvider.getDeviceId().also {
            state.gaid = it
        }
        val ua = WebSettings.getDefaultUserAgent(AppInitializer.getContext())
        val rawAndroidId = Settings.Secure.getString(AppInitializer.getContext().contentResolver, "android_id")
        // A null Android ID, or one equal to BLOCKED_EMULATOR_ANDROID_ID, becomes an empty string.
        val androidId = if (rawAndroidId == BLOCKED_EMULATOR_ANDROID_ID) "" else rawAndroidId ?: ""

        val info = DeviceInfo(
            id, "", "",
            androidId, gaid, ua
        )
        state.adInfo = info
        callback(Result.success(info))
    }

    private companion object {
        const val BLOCKED_EMULATOR_ANDROID_ID = "9774d56d682e549c"
    }

}
