/*
 * Completes a ReplyHandle with a success value or a failure; fail takes the handle first, while
 * succeed takes it last.
 */
package app.pigeon

/** Where a host call's outcome goes. */
interface ReplyHandle : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>)
}

object Replies {
    @JvmStatic
    fun succeed(value: Any?, handle: ReplyHandle) = handle(Result.success(value))

    @JvmStatic
    fun fail(handle: ReplyHandle, error: Throwable) = handle(Result.failure(error))
}
