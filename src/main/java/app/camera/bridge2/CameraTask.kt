package app.camera.bridge2

import camera.ValueSupplier
import camerainternal.FocusControl
import futures.FutureAdapter

/** Camera work queued on the focus control's executor; kind 4 completes with the supplied action. */
class CameraTask(
    @JvmField val control: FocusControl,
    @JvmField val callback: FutureAdapter.PlaybackCallback,
    @JvmField val supplier: ValueSupplier,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        callback.set(supplier.get())
    }
}
