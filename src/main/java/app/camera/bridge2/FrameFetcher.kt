package app.camera.bridge2

import androidx.concurrent.futures.CallbackToFutureAdapter

/** Fetches one frame. */
fun interface FrameFetcher {
    fun fetch(): Any?
}

/** Runs a fetch and completes the future's completer with the frame, or with the fetch's error. */
class FetchRunnable(val kind: Int, val fetcher: FrameFetcher, val completer: CallbackToFutureAdapter.Completer<Any?>) : Runnable {
    override fun run() {
        try {
            completer.set(fetcher.fetch())
        } catch (e: Exception) {
            completer.setException(e)
        }
    }
}
