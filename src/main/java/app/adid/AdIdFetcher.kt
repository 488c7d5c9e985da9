/*
 * Reads the advertising ID from Google Play services, stores it in the shared AdIdStore and then
 * hands it to the callback once per fetch call, so the store is already updated when the callback
 * runs.
 */
package app.adid

import startup.AppInitializer
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException

class AdIdFetcher(
    private val state: AdIdStore,
    private val callback: (String) -> Unit
) {
    fun fetch() {
        try {
            AdvertisingIdClient.getAdvertisingIdInfo(AppInitializer.getContext())
                .id
                ?.takeIf { it.isNotBlank() }
                ?.also { state.adId = it }
                ?: run { state.adId = "" }
        } catch (e: GooglePlayServicesNotAvailableException) {
            state.adId = ""
        } catch (e: Exception) {
            e.message
            state.adId = ""
        }
        // Reached after success and after either caught failure, so the callback gets an empty
        // string when no ID was found.
        callback(state.adId ?: "")
    }
}
