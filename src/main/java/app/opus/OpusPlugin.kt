/*
 * Answers getPlatformVersion on the flutter_opus method channel with "Android " followed by the
 * release string, and reports every other method as not implemented. The channel is lateinit:
 * onAttachedToEngine must run before onDetachedFromEngine, or reading it throws
 * UninitializedPropertyAccessException.
 */
package app.opus

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import android.os.Build

/** OpusPlugin */
class OpusPlugin: FlutterPlugin, MethodCallHandler {
  lateinit var channel: MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_opus")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getPlatformVersion") {
      val s = "Android ${Build.VERSION.RELEASE}"
      result.success(s)
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Detach clears only the handler, so calls arriving later find no handler here.
    channel.setMethodCallHandler(null)
  }
}
