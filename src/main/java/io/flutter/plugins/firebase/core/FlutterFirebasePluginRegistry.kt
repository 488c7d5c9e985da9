package io.flutter.plugins.firebase.core

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import firebaseapp.AppInstance
import java.util.concurrent.ConcurrentHashMap
import com.google.android.gms.tasks.Tasks

/** The firebase_core registry of the Firebase plugins, by channel, and of their constants per app. */
object FlutterFirebasePluginRegistry {
    private val plugins = ConcurrentHashMap<String, FlutterFirebasePlugin>()

    @JvmStatic
    fun registerPlugin(channelName: String, plugin: FlutterFirebasePlugin) {
        plugins[channelName] = plugin
    }

    /** Each registered plugin's constants for the app, under the plugin's channel name. */
    @JvmStatic
    fun getPluginConstantsForFirebaseApp(app: AppInstance): Task<Any?> {
        val source = TaskCompletionSource<Any?>()
        FlutterFirebasePlugin.cachedThreadPool.execute {
            try {
                source.setResult(HashMap(plugins).mapValues { Tasks.await(it.value.getPluginConstantsForFirebaseApp(app)) })
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }
}
