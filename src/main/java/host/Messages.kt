package host

import app.codec.PigeonUtils

/** The app host API's message types and error reply. */
object Messages {
    /** A call's payload as the Dart side sends it. */
    class Payload(@JvmField val value: Any?)

    @JvmStatic
    fun wrapError(exception: Throwable): ArrayList<Any?> = ArrayList(PigeonUtils.wrapError(exception))
}
