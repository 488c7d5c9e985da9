/*
 * Builds a failed Result from an exception, through a static method for Java callers.
 */
package app.result

object ResultFactory {
    @JvmStatic
    fun failure(exception: Throwable): Result<Any?> = Result.failure(exception)
}
