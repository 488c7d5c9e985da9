/*
 * Holds the ad ID and device details written by AdIdFetcher and DeviceInfoCallback, plus a
 * coroutine scope on the IO dispatcher.
 */
package app.adid

import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import unnamed.ChannelProvider
import unnamed.DeviceInfo

class AdIdStore  : ChannelProvider {
    var gaid: String? = null
    var adInfo: DeviceInfo? = null
    var adId: String? = null
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
