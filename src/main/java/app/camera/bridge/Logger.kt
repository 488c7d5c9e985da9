package app.camera.bridge

import android.util.Log

/** The app's log delegate; kind 5 is the one App hands to the push layer. */
class Logger(@JvmField val kind: Int) : PushLogger {
    override fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun e(tag: String, e: Throwable) {
        Log.e(tag, e.toString(), e)
    }

    companion object {
        @JvmStatic
        fun log(message: String) {
            Log.d("Logger", message)
        }
    }
}
