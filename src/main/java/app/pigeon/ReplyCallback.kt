package app.pigeon

import android.util.Log

/** A camerax host call's deferred reply: `[value]`, or the error triple (a CameraXError keeps its own). */
class ReplyCallback(val kind: Int, val reply: K5.a_2) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        val error = result.exceptionOrNull()
        reply.e(
            when (error) {
                null -> listOf(result.getOrNull())
                is CameraXError -> listOf(error.code, error.message, error.details)
                else -> listOf(error.javaClass.simpleName, error.toString(),
                    "Cause: " + error.cause + ", Stacktrace: " + Log.getStackTraceString(error))
            }
        )
    }
}
