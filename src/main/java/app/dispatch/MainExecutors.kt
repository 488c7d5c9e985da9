package app.dispatch

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** Executors that run on the main thread. */
object MainExecutors {
    private val mainThread: Executor by lazy { Handler(Looper.getMainLooper()).let { handler -> Executor { handler.post(it) } } }

    @JvmStatic
    fun mainThread(): Executor = mainThread
}
