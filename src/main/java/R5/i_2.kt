package R5

import app.codec.PigeonUtils
import io.flutter.plugin.common.BasicMessageChannel

/** A pigeon host call's pending reply (firebase_core, in_app_purchase): [value] on success, else the wrapped error. */
class i_2(private val results: ArrayList<Any?>, @JvmField val reply: BasicMessageChannel.Reply<Any?>) {
    fun success(value: Any?) {
        results.add(0, value)
        reply.reply(results)
    }

    fun error(error: Throwable) {
        reply.reply(PigeonUtils.wrapError(error))
    }
}
