package R5

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import pigeon.bridge.PigeonMessageHandler

/** firebase_core: its FirebaseAppHostApi calls. */
class e_2 : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseAppHostApi.setAutomaticDataCollectionEnabled", StandardMessageCodec.INSTANCE)
            .setMessageHandler(PigeonMessageHandler(5, this))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    companion object {
        /** The apps' custom auth domains by app name. */
        @JvmField
        val c: MutableMap<String, String> = HashMap()
    }
}
