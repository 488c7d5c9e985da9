/*
 * Defines the firebase_core initialize response, and a codec that writes it as tag 130 followed by
 * a list of its four fields. The options map inside it is wrapped, so it is written as tag 129
 * followed by the values of fourteen fixed keys, in order. Any other value goes to the standard
 * codec.
 */
package app.webview.callback

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream

/** firebase_core pigeon messages. */
class Messages {
    class InitializeResponse {
        @JvmField var name: String? = null
        @JvmField var options: Map<String, Any?>? = null
        @JvmField var dataCollectionEnabled: Boolean? = null
        @JvmField var pluginConstants: Map<*, *>? = null
    }

    /** The host API's codec: an app's options as 129, its initialize response as 130, each a list of its fields. */
    object Codec : StandardMessageCodec() {
        /**
         * This order is the wire order. A key missing from the map is written as null in its slot.
         */
        private val OPTION_FIELDS = listOf("apiKey", "appId", "messagingSenderId", "projectId", "authDomain", "databaseURL",
            "storageBucket", "measurementId", "trackingId", "deepLinkURLScheme", "androidClientId", "iosClientId",
            "iosBundleId", "appGroupId")

        private class Options(val values: Map<String, Any?>)

        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            when (value) {
                is InitializeResponse -> {
                    stream.write(130)
                    // Wrapping options makes the nested writeValue take the 129 branch; a null
                    // options map is written as plain null.
                    writeValue(stream, listOf(value.name, value.options?.let { Options(it) }, value.dataCollectionEnabled, value.pluginConstants))
                }
                is Options -> {
                    stream.write(129)
                    writeValue(stream, OPTION_FIELDS.map { value.values[it] })
                }
                else -> super.writeValue(stream, value)
            }
        }
    }
}
