/*
 * Connects push handling to the Flutter engine. On attach it registers itself as the host API,
 * creates the Dart-facing API and keeps the application context; on detach it clears all three.
 * The static attached flag lets only one PushMessageReceiver be added to PushManager.
 */
package app.ralronor

import android.content.Context
import app.push.PushManager
import app.ralronor.pigeon.PushFlutterApi
import app.ralronor.pigeon.PushHostApi
import io.flutter.embedding.engine.plugins.FlutterPlugin

class RalroNor : FlutterPlugin, PushHostApi {
    var pushApi: PushFlutterApi? = null
    var context: Context? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        PushHostApi.setUp(flutterPluginBinding.binaryMessenger, this)
        pushApi = PushFlutterApi(flutterPluginBinding.binaryMessenger)
        context = flutterPluginBinding.applicationContext
        // attached is process-wide, so a reattach or a second engine reuses the existing receiver
        // instead of adding another delegate.
        if (!attached) {
            attached = true
            PushManager.instance().addPushDelegate(PushMessageReceiver(this).also { receiver = it })
        }
        receiver?.owner = this
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Passing null removes the host API handlers. The receiver stays registered but drops
        // events while pushApi is null.
        PushHostApi.setUp(binding.binaryMessenger, null)
        pushApi = null
        context = null
    }
    companion object {
        @JvmField
        var attached = false

        /** The one receiver a process adds; it answers for the plugin attached last. */
        private var receiver: PushMessageReceiver? = null
    }
}
