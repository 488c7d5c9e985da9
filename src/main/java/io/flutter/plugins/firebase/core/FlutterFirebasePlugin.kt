package io.flutter.plugins.firebase.core

import com.google.android.gms.tasks.Task
import firebaseapp.AppInstance
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** A Firebase plugin as firebase_core sees it: its constants for an app. */
interface FlutterFirebasePlugin {
    fun getPluginConstantsForFirebaseApp(app: AppInstance): Task<Any?>

    companion object {
        /** The pool the Firebase plugins run their calls on. */
        @JvmField
        val cachedThreadPool: ExecutorService = Executors.newCachedThreadPool()
    }
}
