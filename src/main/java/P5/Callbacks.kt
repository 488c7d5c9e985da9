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

fun interface N2_2 {
    fun invoke(result: Result<Unit>)
}

fun interface j0_2 {
    fun invoke(result: Result<Unit>)
}

fun interface g0_2 {
    fun invoke(result: Result<Unit>)
}

/** Hands a Flutter API send's outcome to its callback. */
object c_2 {
    @JvmStatic
    fun b(result: Result<Unit>, callback: N2_2) = callback.invoke(result)
}
