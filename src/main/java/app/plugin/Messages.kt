package app.plugin

import app.codec.PigeonUtils

/** The app host API's error reply. */
object Messages {
    @JvmStatic
    fun wrapError(exception: Throwable): ArrayList<Any?> = ArrayList(PigeonUtils.wrapError(exception))
}
