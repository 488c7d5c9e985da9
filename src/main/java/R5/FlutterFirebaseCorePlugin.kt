/*
 * Registers firebase_core's two host channels when attached to the engine:
 * setAutomaticDataCollectionEnabled goes to a pigeon message handler built with kind 5 and this
 * plugin, while initializeCore is answered inline. For initializeCore, a pool task lists the apps,
 * starts one per-app task for each on the same cached pool, and waits on each in turn, so the
 * answers keep the apps' order. The finished list, or the first exception thrown, settles a
 * completer whose listener sends the reply.
 */
package R5

import app.codec.PigeonUtils
import app.pigeon.ValueReply
import app.plugin.tasks.PluginCallTask
import app.plugin.tasks.TaskCallbackAdapter
import app.webview.callback.Messages
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import pigeon.bridge.PigeonMessageHandler
import com.google.android.gms.tasks.Tasks

/** firebase_core: its FirebaseAppHostApi calls and FirebaseCoreHostApi's initializeCore. */
class FlutterFirebaseCorePlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseAppHostApi.setAutomaticDataCollectionEnabled", StandardMessageCodec.INSTANCE)
            .setMessageHandler(PigeonMessageHandler(5, this))
        val context = binding.applicationContext
        // Unlike the other channel, this one uses Messages.Codec, so the reply's values are
        // encoded by that codec.
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseCoreHostApi.initializeCore", Messages.Codec)
            .setMessageHandler { _, reply ->
                val completer = TaskCompletionSource<Any?>()
                // Each app's answer is built by its own task on the pool, which this one waits for.
                FlutterFirebasePlugin.cachedThreadPool.execute {
                    try {
                        completer.setResult(FirebaseApp.getApps(context).map { app ->
                            val source = TaskCompletionSource<Any?>()
                            FlutterFirebasePlugin.cachedThreadPool.execute(PluginCallTask(this, app, source, 1))
                            // Tasks.await throws when called on the main thread, so this loop runs
                            // inside a pool task; a failed per-app task throws here and ends the
                            // map early.
                            Tasks.await(source.task)
                        })
                    } catch (e: Exception) {
                        // No partial list is sent: a failure while listing apps, or in any single
                        // app's task, fails the whole call.
                        completer.setException(e)
                    }
                }
                // A success is sent as a one-element list holding the app list, and a failure as
                // the wrapped error list.
                completer.task.addOnCompleteListener(TaskCallbackAdapter(this, ValueReply { reply.reply(it.fold({ v -> listOf(v) }, PigeonUtils::wrapError)) }))
            }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    companion object {
        /** The apps' custom auth domains by app name. */
        @JvmField
        val c: MutableMap<String, String> = HashMap()
    }
}
