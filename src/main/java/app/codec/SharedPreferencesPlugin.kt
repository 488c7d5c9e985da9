package app.codec

import app.camera.bridge2.MessageDispatcher
import app.camera.bridge.ReplyHandler
import app.dispatch.PigeonCallbackDispatcher
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** shared_preferences_android: its host calls on the platform's SharedPreferences. */
class SharedPreferencesPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val host = SharedPreferencesHost(binding.applicationContext)
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesAsyncApi.setBool", codec)
            .setMessageHandler(PigeonCallbackDispatcher(10, host))
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setInt", codec)
            .setMessageHandler(MessageDispatcher(9, host))
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesAsyncApi.setDouble", codec)
            .setMessageHandler(app.pigeon.PigeonMessageHandler(9, host))
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesAsyncApi.getBool", codec)
            .setMessageHandler(ReplyHandler(10, host))
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesAsyncApi.getString", codec)
            .setMessageHandler(camerax.pigeon.PigeonHandler(10, host))
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesAsyncApi.getAll", codec)
            .setMessageHandler(app.camera.bridge2.PigeonMessageHandler(11, host))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    /** The standard codec plus Options (tag 129, as [fileName, useDataStore]). */
    object codec : StandardMessageCodec() {
        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
            if (type == 129.toByte()) (readValue(buffer) as List<*>).let { Options(it[0] as String?, it[1] as Boolean) }
            else super.readValueOfType(type, buffer)

        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            if (value is Options) {
                stream.write(129)
                writeValue(stream, listOf(value.fileName, value.useDataStore))
            } else super.writeValue(stream, value)
        }
    }
}
