package app.logging

import android.util.Log
import com.pelrofen.logagent.LogDelegate

/** The log agent's delegate: writes to the platform log. kind 5 is the one TrackPlugin hands over. */
class DefaultLogDelegate(@JvmField val kind: Int) : LogDelegate {
    override fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    override fun e(tag: String, msg: String?, throwable: Throwable?) {
        Log.e(tag, msg, throwable)
    }
}
