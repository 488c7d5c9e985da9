package app.common

import startup.AppInitializer
import java.util.UUID

/** A random id made on first use and kept in the app's preferences, so it stays for the install. */
object DeviceIdProvider {
    @JvmStatic
    fun getDeviceId(): String {
        val prefs = AppInitializer.getContext().getSharedPreferences("device_id", 0)
        return prefs.getString("id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("id", it).apply()
        }
    }
}
