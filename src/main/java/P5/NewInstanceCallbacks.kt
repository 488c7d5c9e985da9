package P5

/** The reply callbacks of pigeon_newInstance calls: camerax VideoOutput, webview AndroidMessage and WebSettingsCompat. */
fun interface i0_2 {
    fun invoke(result: Result<Unit>)
}

fun interface d0_2 {
    fun invoke(result: Result<Unit>)
}

fun interface o0_2 {
    fun invoke(result: Result<Unit>)
}
