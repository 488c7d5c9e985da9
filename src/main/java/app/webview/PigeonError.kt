package app.webview

import android.util.Log

/** The webview plugin's error: code, message and details, as the Dart side sends and reads them. */
class PigeonError(@JvmField val code: String, override val message: String?, @JvmField val details: Any?) :
    Throwable() {
    companion object {
        /** A host call's error reply: this error's triple, else the exception's name, text and cause. */
        @JvmStatic
        fun wrapError(exception: Throwable): List<Any?> =
            if (exception is PigeonError) listOf(exception.code, exception.message, exception.details)
            else listOf(exception.javaClass.simpleName, exception.toString(),
                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
    }
}
