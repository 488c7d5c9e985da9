package app.dispatch

import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executor

/** Passed along with a surface update. */
open class SurfaceLogger {
    companion object {
        /** Runs work at once on the calling thread. */
        @JvmStatic
        fun executor(): Executor = MoreExecutors.directExecutor()
    }
}
