package bridge

/** Joins log message parts into one string; null parts read "null". */
object MessageFormatter {
    @JvmStatic
    fun format(vararg parts: Any?): String = parts.joinToString("")
}
