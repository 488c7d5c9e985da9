/*
 * Extends Flutter's StandardMessageCodec with three custom types, each written as a one-byte tag
 * followed by a standard-encoded payload. The lookup result type is written as its int value
 * widened to Long, the options as their list form, and a lookup result as a two-item list.
 * readValueOfType reverses this and hands every other tag to the base codec.
 */
package app.codec

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class PigeonCodec : StandardMessageCodec() {
    override fun writeValue(stream: ByteArrayOutputStream, obj: Any?) {
        if (obj is StringListLookupResultType) {
            stream.write(129)
            writeValue(stream, obj.value.toLong())
        } else if (obj is SharedPreferencesPigeonOptions) {
            stream.write(130)
            writeValue(stream, obj.toList())
        } else if (obj is StringListLookupResult) {
            stream.write(131)
            writeValue(stream, listOf(obj.value, obj.type))
        } else {
            super.writeValue(stream, obj)
        }
    }

    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        // Tags 129, 130 and 131 arrive here as -127, -126 and -125 because the tag is read back as
        // a signed byte.
        if (type.toInt() == -127) {
            val raw = readValue(buffer) as Long?
            if (raw == null) {
                return null
            }
            val rawValue = raw.toInt()
            for (entry in StringListLookupResultType.values()) {
                if (entry.value == rawValue) {
                    return entry
                }
            }
            // An int with no matching enum entry decodes to null instead of failing.
            return null
        } else if (type.toInt() == -126) {
            // Fields are read by position, so the list must keep the order of the constructor: a
            // nullable String, then a Boolean.
            val list = readValue(buffer) as? List<*>
            return if (list != null) {
                SharedPreferencesPigeonOptions(
                    list[0] as String?,
                    list[1] as Boolean
                )
            } else
                null
        } else if (type.toInt() != -125) return super.readValueOfType(type, buffer) else {
            val list = readValue(buffer) as? List<*>
            return if (list != null) {
                // list[1] is already a StringListLookupResultType, because writeValue wrote
                // obj.type with its own tag 129 and readValue decoded it first.
                StringListLookupResult(
                    list[0] as String?,
                    list[1] as StringListLookupResultType
                )
            } else
                null
        }
    }
}
