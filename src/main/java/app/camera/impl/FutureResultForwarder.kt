package app.camera.impl

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException

/** Once the future is done, hands its value or its failure to the callback. */
class FutureResultForwarder(
    private val kind: Int,
    private val future: ListenableFuture<*>,
    private val callback: (Result<Any?>) -> Unit
) : Runnable {
    override fun run() {
        callback(
            try {
                Result.success(future.get())
            } catch (e: ExecutionException) {
                Result.failure(e.cause ?: e)
            } catch (e: Exception) {
                Result.failure(e)
            }
        )
    }
}
