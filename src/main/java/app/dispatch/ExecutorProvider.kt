/*
 * Hands out Guava's direct executor, which runs tasks on the calling thread.
 */
package app.dispatch

import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executor

object ExecutorProvider {
    @JvmStatic
    fun directExecutor(): Executor = MoreExecutors.directExecutor()
}
