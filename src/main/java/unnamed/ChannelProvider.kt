/*
 * Shares one DeviceInfoCodec, created on first access under lazy's default synchronisation.
 */
package unnamed

interface ChannelProvider {
	companion object {
		val codec: K5.i_2 by lazy {
			DeviceInfoCodec()
		}
	}
}
