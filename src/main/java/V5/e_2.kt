package V5

/** in_app_purchase_android's pigeon helpers. */
object e_2 {
    /** The error triple: code, message and details. */
    class a_2(@JvmField val a: String?, @JvmField val b: String?, @JvmField val c: Any?) : Throwable(b)

    /** The product types Dart names. */
    enum class t_2 { INAPP, SUBS }

    /** An error as the reply list: a_2's own triple, else class name, text and stack. */
    @JvmStatic
    fun b(exception: Throwable): List<Any?> =
        if (exception is a_2) listOf(exception.a, exception.b, exception.c) else app.codec.PigeonUtils.wrapError(exception)

    @JvmStatic
    fun a(channelName: String): a_2 =
        a_2("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
}
