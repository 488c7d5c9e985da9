/*
 * Serializes a string list with Java object serialization and returns the bytes as Base64 text,
 * which the DEFAULT flag wraps with line breaks.
 */
package app.codec

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

class Base64ListEncoder {
    fun encodeList(list: List<String>): String {
        val byteOut = ByteArrayOutputStream()
        ObjectOutputStream(byteOut).apply {
            writeObject(list)
            flush()
        }
        return Base64.encodeToString(byteOut.toByteArray(), Base64.DEFAULT)
    }
}
