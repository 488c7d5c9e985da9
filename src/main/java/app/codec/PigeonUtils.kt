/*
 * Holds two helpers for channel handlers. wrapError turns a Throwable into the three-item error
 * list a reply carries. deepEquals compares values by content through arrays, lists and maps.
 */
package app.codec

import android.util.Log

object PigeonUtils {
    fun wrapError(exception: Throwable): List<Any?> {
        return if (exception is ErrorLog) {
            // An ErrorLog yields three nulls, so none of its details are sent.
            listOf(null, null, null)
        } else {
            // For other errors the list holds the class name, the toString text, and the cause
            // followed by the full stack trace.
            listOf<Any>(
                exception.javaClass.simpleName,
                exception.toString(),
                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(
                    exception
                )
            )
        }
    }

    fun deepEquals(a: Any?, b: Any?): Boolean {
        if (a is ByteArray && b is ByteArray) {
            return a.contentEquals(b)
        }
        if (a is IntArray && b is IntArray) {
            return a.contentEquals(b)
        }
        if (a is LongArray && b is LongArray) {
            return a.contentEquals(b)
        }
        if (a is DoubleArray && b is DoubleArray) {
            return a.contentEquals(b)
        }
        // Object arrays and lists compare element by element, and the recursion makes nested
        // collections compare by content.
        if (a is Array<*> && b is Array<*>) {
            return if (a.size != b.size) {
                false
            } else a.indices.all { deepEquals(a[it], b[it]) }
        }
        if (a is List<*> && b is List<*>) {
            return if (a.size != b.size) {
                false
            } else a.indices.all { deepEquals(a[it], b[it]) }
        }
        // Any pair not handled above, including a map paired with a non-map, falls back to ==.
        if (a !is Map<*, *> || b !is Map<*, *>) {
            return a == b
        }
        if (a.size != b.size) {
            return false
        }
        // With equal sizes, finding each key of a in b is enough; containsKey tells a key mapped
        // to null apart from a missing key.
        for (entry in a.entries) {
            if (!b.containsKey(entry.key) ||
                !deepEquals(entry.value, b[entry.key])
            ) {
                return false
            }
        }
        return true
    }
}
