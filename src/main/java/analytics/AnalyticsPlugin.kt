package analytics

import app.plugin.tasks.FirebaseAnalyticsWrapper
import com.google.firebase.analytics.FirebaseAnalytics
import io.flutter.embedding.engine.plugins.FlutterPlugin

/** The firebase_analytics plugin: holds the app's FirebaseAnalytics that its tasks call. */
class AnalyticsPlugin : FirebaseAnalyticsWrapper(), FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        analytics = FirebaseAnalytics.getInstance(binding.applicationContext)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}
}
