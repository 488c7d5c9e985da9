/*
 * Connects shared_preferences_android's Dart channels to one SharedPreferencesHost once the engine
 * attaches. All six channels share one codec and one host on the application context. Each channel
 * gets a handler object built with a number and that host. Dart reaches a call only through the
 * exact channel name below, so a renamed channel leaves that call unanswered.
 */
package app.codec

import app.camera.bridge2.MessageDispatcher
import app.camera.bridge.ReplyHandler
import app.dispatch.PigeonCallbackDispatcher
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel

/** shared_preferences_android: its host calls on the platform's SharedPreferences. */
class SharedPreferencesPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // One codec serves all channels, so both sides encode the options and lookup types the
        // same way.
        val codec = PigeonCodec()
        // The application context, unlike an activity, lives as long as the process, so the host
        // can keep it.
        val host = SharedPreferencesHost(binding.applicationContext)
        // Most names are under SharedPreferencesAsyncApi; setInt is under SharedPreferencesApi,
        // and Dart must call it under that name.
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

    /**
     * The handlers set in onAttachedToEngine are not removed here.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}
}
