/*
 * Registers two path_provider_android pigeon channels when the engine attaches. Each channel gets
 * a handler wrapping its own PathProviderApiImpl over the application context. wrapError turns a
 * throwable into the error list that pigeon replies use.
 */
package app.pathprovider

import android.content.Context
import app.camera.bridge2.MessageDispatcher
import app.camera.bridge2.PigeonHandler
import app.codec.PigeonUtils
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec

/** path_provider's host API: the directories of this app's context. */
class PathProviderApiImpl(@JvmField val context: Context)

object PathProviderMessages {
    /**
     * JvmStatic lets Java call it without the object instance, and it copies the result of
     * PigeonUtils.wrapError into a new ArrayList.
     */
    @JvmStatic
    fun wrapError(exception: Throwable) = ArrayList(PigeonUtils.wrapError(exception))
}

/** path_provider_android: sets up the host calls the app's bags answer. */
class PathProviderPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The channel names must match the Dart side's exactly; otherwise its messages go
        // unanswered.
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalStoragePath",
            StandardMessageCodec.INSTANCE).setMessageHandler(PigeonHandler(7, PathProviderApiImpl(binding.applicationContext)))
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getTemporaryPath",
            StandardMessageCodec.INSTANCE).setMessageHandler(MessageDispatcher(8, PathProviderApiImpl(binding.applicationContext)))
    }

    /**
     * Does nothing; the handlers set on attach are not cleared here.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}
}
