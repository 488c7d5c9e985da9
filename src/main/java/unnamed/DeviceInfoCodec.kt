/*
 * Extends the message codec with tag 129 for DeviceInfo. Writing emits the tag and then the six
 * fields as a list, and reading rebuilds them by index, so both field orders must match.
 */
package unnamed

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import io.flutter.plugin.common.StandardMessageCodec

class DeviceInfoCodec : StandardMessageCodec() {
	override fun readValueOfType(
		type: Byte,
		buffer: ByteBuffer,
	): Any? =
		when (type) {
			129.toByte() ->
				(readValue(buffer) as? List<*>)?.let {
					DeviceInfo(
						deviceId = it[0] as String,
						idfa = it[1] as String,
						idfv = it[2] as String,
						androidId = it[3] as String,
						gaid = it[4] as String,
						ua = it[5] as String?,
					)
				}

			else -> super.readValueOfType(type, buffer)
		}

	override fun writeValue(
		output: ByteArrayOutputStream,
		value: Any?,
	) {
		when (value) {
			is DeviceInfo -> {
				output.write(129)
				writeValue(
					output,
					listOf(
						value.deviceId,
						value.idfa,
						value.idfv,
						value.androidId,
						value.gaid,
						value.ua,
					),
				)
			}

			else -> super.writeValue(output, value)
		}
	}
}
