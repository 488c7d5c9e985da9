package V5

/** in_app_purchase_android's pigeon helpers. */
object e_2 {
    /** The error triple: code, message and details. */
    class a_2(@JvmField val a: String?, @JvmField val b: String?, @JvmField val c: Any?) : Throwable(b)

    /** A host call's error reply: the triple, else the exception's name, text and cause. */
    @JvmStatic
    fun b(error: Throwable): List<Any?> =
        if (error is a_2) listOf(error.a, error.b, error.c) else app.codec.PigeonUtils.wrapError(error)

    @JvmStatic
    fun a(channelName: String): a_2 =
        a_2("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
}
