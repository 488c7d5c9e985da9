/*
 * Answers a google_sign_in call on its reply channel: success inserts the value at the front of
 * the wrapped list, so an empty list becomes [value], and success() sends [null]. An error sends a
 * new three-item list.
 */
package app.googlesignin

import io.flutter.plugin.common.BasicMessageChannel

/** A google_sign_in host call's answer: `[value]`, or `[code, message, details]`. */
class ReplyResult(val wrapped: ArrayList<Any?>, val reply: BasicMessageChannel.Reply<Any?>) : GoogleSignInPlugin.Result, GoogleSignInPlugin.VoidResult {
    override fun success() = success(null)

    override fun success(value: Any?) {
        wrapped.add(0, value)
        reply.reply(wrapped)
    }

    override fun error(code: String, message: String?, details: Any?) {
        reply.reply(arrayListOf(code, message, details))
    }
}
