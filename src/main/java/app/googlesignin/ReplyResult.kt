package app.googlesignin

/** A google_sign_in host call's answer: `[value]`, or `[code, message, details]`. */
class ReplyResult(val wrapped: ArrayList<Any?>, val reply: K5.a_2) : GoogleSignInPlugin.Result, GoogleSignInPlugin.VoidResult {
    override fun success() = success(null)

    override fun success(value: Any?) {
        wrapped.add(0, value)
        reply.e(wrapped)
    }

    override fun error(code: String, message: String?, details: Any?) {
        reply.e(arrayListOf(code, message, details))
    }
}
