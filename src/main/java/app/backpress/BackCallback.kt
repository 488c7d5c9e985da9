/*
 * Keeps a back callback's own enabled flag and passes it on to every CallbackHandler made for that
 * callback. Each handler is active only when both its own flag and the callback's flag are true.
 * Handlers forward back events to the callback and wrap raw BackEvents in BackGestureEvent. When a
 * handler's active state actually changes, it asks its dispatcher to update.
 */
package app.backpress

import navigation.BackEvent
import navigation.Handler
import java.util.concurrent.CopyOnWriteArrayList

abstract class BackCallback(enabled: Boolean) {

    private var enabled = enabled

    /**
     * BackDispatcher.addCallback adds one handler here per registration, and setEnabled walks this
     * list.
     */
    @JvmField
    val callbacks = ArrayList<CallbackHandler>()

    /**
     * addCallback adds lifecycle observers here. Iterating this copy-on-write list sees a
     * snapshot, so iteration is unaffected by adds or removes made during it.
     */
    val closeables = CopyOnWriteArrayList<AutoCloseable>()

    abstract fun handleOnBackPressed()

    open fun handleOnBackStarted(backEvent: BackGestureEvent) {}

    open fun handleOnBackProgressed(backEvent: BackGestureEvent) {}

    open fun handleOnBackCancelled() {}

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        callbacks.forEach { callbackHandler ->
            val effectiveEnabled = callbackHandler.enabled && enabled
            // Only a real change of active calls dispatcher.update(), so repeating the same value
            // does nothing.
            if (callbackHandler.active != effectiveEnabled) {
                callbackHandler.active = effectiveEnabled
                callbackHandler.cancellable?.dispatcher?.update()
            }
        }
    }

    class CallbackHandler(private val callback: BackCallback, info: CallbackInfo) :
        Handler<CallbackInfo>(info, callback.enabled) {
        /**
         * This is the handler's own flag, driven by lifecycle events. It starts true, but
         * addCallback sets it to false straight away.
         */
        var enabled = true

        override fun handleOnBackPressed() {
            callback.handleOnBackPressed()
        }

        override fun handleOnBackCancelled() {
            callback.handleOnBackCancelled()
        }

        override fun handleOnBackStarted(event: BackEvent) {
            callback.handleOnBackStarted(BackGestureEvent(event))
        }

        override fun handleOnBackProgressed(event: BackEvent) {
            callback.handleOnBackProgressed(BackGestureEvent(event))
        }

        fun updateEnabled(enabled: Boolean) {
            this.enabled = enabled
            val effectiveEnabled = enabled && callback.enabled
            if (active != effectiveEnabled) {
                active = effectiveEnabled
                cancellable?.dispatcher?.update()
            }
        }
    }
}
