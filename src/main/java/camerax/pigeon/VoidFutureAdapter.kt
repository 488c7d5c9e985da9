package camerax.pigeon

import futures.FutureAdapter

/** Completes the callback with null once the watched future is done. */
class VoidFutureAdapter(val kind: Int, val callback: FutureAdapter.PlaybackCallback) : Runnable {
    override fun run() {
        callback.set(null)
    }
}
