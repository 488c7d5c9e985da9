package io.flutter.plugins.firebase.core

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import firebaseapp.AppInstance

/** The firebase_core registry of the Firebase plugins' constants per app. */
object FlutterFirebasePluginRegistry {
    @JvmStatic
    fun getPluginConstantsForFirebaseApp(app: AppInstance): Task<Any?> {
        val source = TaskCompletionSource<Any?>()
        source.setResult(HashMap<String, Any?>())
        return source.task
    }
}
