/*
 * Holds the FirebaseAnalytics instance that the firebase_analytics host calls use, taken from the
 * application context on attach. Five channels get dedicated pigeon handler objects of assorted
 * classes and kinds. Six more go through register, which runs a task built from the message's
 * arguments on the shared Firebase pool and answers through a listener on that task's completer.
 * Calls that return a value use the value listener, and the others use done. Last, the plugin adds
 * itself to FlutterFirebasePluginRegistry.
 */
package analytics

import app.camera.bridge.ReplyHandler
import app.codec.PigeonUtils
import app.pigeon.MessageHandler2
import app.pigeon.ValueReply
import app.plugin.tasks.ConsentTask
import app.plugin.tasks.FirebaseAnalyticsWrapper
import app.plugin.tasks.LogEventTask
import app.plugin.tasks.MultiTask
import app.plugin.tasks.PluginTask
import app.plugin.tasks.ScopeListener
import app.plugin.tasks.SessionTimeoutTask
import app.plugin.tasks.SetUserPropertyTask
import app.plugin.tasks.TaskCallbackAdapter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.FirebaseAnalytics
import firebase.CompletionHandler
import firebaseapp.AppInstance
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry

/** The firebase_analytics plugin: holds the app's FirebaseAnalytics that its tasks call. */
class AnalyticsPlugin : FirebaseAnalyticsWrapper(), FlutterPlugin, FlutterFirebasePlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // This is set before any channel is registered, because every task reads it.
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
        val messenger = binding.binaryMessenger
        // done and value are factories called once per message, so each call gets its own listener
        // bound to its own reply.
        val done = { reply: BasicMessageChannel.Reply<Any?> -> ScopeListener(this, CompletionHandler(0, reply)) }
        // A result v is sent as [v] and a failure as PigeonUtils' error list; for example, a
        // session id of 42 answers [42].
        val value = { reply: BasicMessageChannel.Reply<Any?> ->
            TaskCallbackAdapter(this, ValueReply { reply.reply(it.fold({ v -> listOf(v) }, PigeonUtils::wrapError)) })
        }
        // Reads two strings at positions 0 and 1; a non-string there throws ClassCastException on
        // the pool, and that becomes the call's error.
        register(messenger, "setUserProperty", done) { args, c -> SetUserPropertyTask(this, args[0] as String, args[1] as String, c) }
        register(messenger, "setConsent", done) { args, c -> ConsentTask(args[0] as Map<*, *>, this, c, 0) }
        // Any Number is accepted and widened, so a value decoded as Integer 1800 passes as 1800L.
        register(messenger, "setSessionTimeoutDuration", done) { args, c -> SessionTimeoutTask(this, (args[0] as Number).toLong(), c) }
        // This parameter map may be null, unlike setConsent's map, whose cast throws on null.
        register(messenger, "setDefaultEventParameters", done) { args, c -> LogEventTask(this, args[0] as Map<*, *>?, c) }
        register(messenger, "getAppInstanceId", value) { _, c -> MultiTask(0, c, this) }
        register(messenger, "getSessionId", value) { _, c -> PluginTask(0, c, this) }
        FlutterFirebasePluginRegistry.registerPlugin("plugins.flutter.io/firebase_analytics", this)
    }

    /**
     * Answers the method's calls: the task, made from the call's arguments, runs on the Firebase
     * pool, and the listener made from the reply answers once it completes. Arguments are read on
     * the pool too, so a missing one fails the task and is answered as its error.
     */
    private fun register(
        messenger: BinaryMessenger,
        method: String,
        listener: (BasicMessageChannel.Reply<Any?>) -> OnCompleteListener<Any?>,
        task: (List<*>, TaskCompletionSource<Any?>) -> Runnable,
    ) {
        // Each message gets a fresh completer; the handler returns at once, and the reply is sent
        // later from the listener.
        BasicMessageChannel(messenger, "$CHANNEL.$method", StandardMessageCodec.INSTANCE).setMessageHandler { message, reply ->
            val completer = TaskCompletionSource<Any?>()
            FlutterFirebasePlugin.cachedThreadPool.execute {
                try {
                    // A null message is treated as an empty argument list.
                    task(message as List<*>? ?: emptyList<Any?>(), completer).run()
                } catch (e: RuntimeException) {
                    // A RuntimeException thrown while building or running the task fails the
                    // completer, so the reply still goes out.
                    completer.setException(e)
                }
            }
            // The listener is added after execute; a Task runs listeners added even after it
            // completes, so a fast task is not missed.
            completer.task.addOnCompleteListener(listener(reply))
        }
    }

    /** firebase_analytics gives firebase_core no constants of its own. */
    override fun getPluginConstantsForFirebaseApp(app: AppInstance): Task<Any?> =
        TaskCompletionSource<Any?>().apply { setResult(HashMap<String, Any?>()) }.task

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    private companion object {
        /**
         * Each channel name is this prefix, a dot and the method name.
         */
        const val CHANNEL = "dev.flutter.pigeon.firebase_analytics_platform_interface.FirebaseAnalyticsHostApi"
    }
}
