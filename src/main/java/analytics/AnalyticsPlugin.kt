package analytics

import app.camera.bridge.ReplyHandler
import app.pigeon.MessageHandler2
import app.plugin.tasks.FirebaseAnalyticsWrapper
import com.google.firebase.analytics.FirebaseAnalytics
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec

/** The firebase_analytics plugin: holds the app's FirebaseAnalytics that its tasks call. */
class AnalyticsPlugin : FirebaseAnalyticsWrapper(), FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        analytics = FirebaseAnalytics.getInstance(binding.applicationContext)
        BasicMessageChannel(binding.binaryMessenger, "$CHANNEL.logEvent", StandardMessageCodec.INSTANCE)
            .setMessageHandler(MessageHandler2(6, this))
        BasicMessageChannel(binding.binaryMessenger, "$CHANNEL.setUserId", StandardMessageCodec.INSTANCE)
            .setMessageHandler(camerax.pigeon.PigeonHandler(6, this))
        BasicMessageChannel(binding.binaryMessenger, "$CHANNEL.initiateOnDeviceConversionMeasurement", StandardMessageCodec.INSTANCE)
            .setMessageHandler(ReplyHandler(7, this))
        BasicMessageChannel(binding.binaryMessenger, "$CHANNEL.logTransaction", StandardMessageCodec.INSTANCE)
            .setMessageHandler(app.dispatch.PigeonCallbackDispatcher(7, this))
        BasicMessageChannel(binding.binaryMessenger, "$CHANNEL.resetAnalyticsData", StandardMessageCodec.INSTANCE)
            .setMessageHandler(app.camera.bridge2.PigeonMessageHandler(7, this))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    private companion object {
        const val CHANNEL = "dev.flutter.pigeon.firebase_analytics_platform_interface.FirebaseAnalyticsHostApi"
    }
}
