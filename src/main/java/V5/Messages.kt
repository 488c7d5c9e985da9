package V5

/** in_app_purchase_android's pigeon helpers. */
object Messages {
    /** The error triple: code, message and details. */
    class FlutterError(@JvmField val a: String?, @JvmField val b: String?, @JvmField val c: Any?) : Throwable(b)

    /** The product types Dart names. */
    enum class PlatformProductType { INAPP, SUBS }

    /** An error as the reply list: FlutterError's own triple, else class name, text and stack. */
    @JvmStatic
    fun b(exception: Throwable): ArrayList<Any?> =
        if (exception is FlutterError) arrayListOf(exception.a, exception.b, exception.c) else ArrayList(app.codec.PigeonUtils.wrapError(exception))

    @JvmStatic
    fun a(channelName: String): FlutterError =
        FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
}
