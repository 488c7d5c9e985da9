package R5

import app.codec.PigeonUtils

/** A pigeon host call's pending reply (firebase_core, in_app_purchase): [value] on success, else the wrapped error. */
class i_2(private val results: ArrayList<Any?>, @JvmField val reply: K5.a_2) {
    fun success(value: Any?) {
        results.add(0, value)
        reply.e(results)
    }

    fun error(error: Throwable) {
        reply.e(PigeonUtils.wrapError(error))
    }
}
