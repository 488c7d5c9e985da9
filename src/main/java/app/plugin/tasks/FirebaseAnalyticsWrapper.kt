/*
 * Converts Dart-side parameter maps into Android Bundles for FirebaseAnalytics, and turns finished
 * Play services Tasks into Result values for the callbacks that answer Dart. createBundle recurses
 * into nested maps and into lists of maps. forwardCompletion and forwardResult share one failure
 * rule.
 */
package app.plugin.tasks

import android.os.Bundle
import android.os.Parcelable
import app.pigeon.ValueReply
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics

/** The firebase_analytics plugin's side: the FirebaseAnalytics it calls and the hand-over of results. */
open class FirebaseAnalyticsWrapper {
    lateinit var analytics: FirebaseAnalytics

    companion object {
        /** A Flutter map as event parameters; lists of maps become bundle arrays. */
        @JvmStatic
        fun createBundle(map: Map<*, *>?): Bundle? {
            if (map == null) return null
            val bundle = Bundle()
            for ((k, value) in map) {
                // Every key must be a String; any other key type ends the conversion with a
                // ClassCastException.
                val key = k as String
                // Int values are widened and stored as longs, so 5 and 5L read back the same.
                when (value) {
                    is String -> bundle.putString(key, value)
                    is Int -> bundle.putLong(key, value.toLong())
                    is Long -> bundle.putLong(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Boolean -> bundle.putBoolean(key, value)
                    // A null value still records its key, as a String entry holding null.
                    null -> bundle.putString(key, null)
                    is Iterable<*> -> bundle.putParcelableArray(
                        key, value.map { createBundle(it as Map<*, *>) as Parcelable }.toTypedArray())
                    is Map<*, *> -> bundle.putParcelable(key, createBundle(value))
                    else -> throw IllegalArgumentException("Unsupported value type: " + value.javaClass.canonicalName)
                }
            }
            return bundle
        }

        @JvmStatic
        fun forwardCompletion(task: Task<Any?>, callback: CompletionCallback) {
            callback.invoke(if (task.isSuccessful) Result.success(Unit) else Result.failure(failure(task)))
        }

        @JvmStatic
        fun forwardResult(task: Task<Any?>, reply: ValueReply) {
            reply.invoke(if (task.isSuccessful) Result.success(task.result) else Result.failure(failure(task)))
        }

        /**
         * A task can fail without an exception, so the IllegalStateException keeps Result.failure
         * supplied with a Throwable.
         */
        private fun failure(task: Task<Any?>): Throwable =
            task.exception ?: IllegalStateException("An unknown error occurred")
    }
}
