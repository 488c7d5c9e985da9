/*
 * Shares one DeviceInfoCodec, created on first access under lazy's default synchronisation.
 */
package unnamed

import io.flutter.plugin.common.MessageCodec

interface ChannelProvider {
	companion object {
		val codec: MessageCodec<Any?> by lazy {
			DeviceInfoCodec()
		}
	}
}
