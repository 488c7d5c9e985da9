package P5

/** camera_android_camerax's Flutter API reply callbacks. */
fun interface z0_2 {
    fun invoke(result: Result<Unit>)
}

fun interface U_2 {
    fun invoke(result: Result<Unit>)
}

fun interface s0_2 {
    fun invoke(result: Result<Unit>)
}
