package unnamed

object TextUtil {
    /** The text followed by the number. */
    @JvmStatic
    fun appendInt(value: Int, text: String): String = text + value
}
