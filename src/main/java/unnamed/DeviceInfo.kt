/*
 * Holds device identifiers and an optional user agent, carried through DeviceInfoCodec.
 */
package unnamed

data class DeviceInfo(
	val deviceId: String,
	val idfa: String,
	val idfv: String,
	val androidId: String,
	val gaid: String,
	val ua: String?
)
