package V5

/** in_app_purchase_android's pigeon helpers. */
object e_2 {
    /** The error triple: code, message and details. */
    class a_2(@JvmField val a: String?, @JvmField val b: String?, @JvmField val c: Any?) : Throwable(b)

    /** A host call's error reply: this error's triple, else the exception's name, text and cause. */
    @JvmStatic
    fun b(exception: Throwable): ArrayList<Any?> =
        if (exception is a_2) arrayListOf(exception.a, exception.b, exception.c)
        else arrayListOf(exception.javaClass.simpleName, exception.toString(),
            "Cause: " + exception.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(exception))

    @JvmStatic
    fun a(channelName: String): a_2 =
        a_2("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
}
