/*
 * Registers back callbacks with one navigation Dispatcher, created lazily on first use, and ties
 * each callback to its owner's lifecycle. addCallback wraps the callback in a handler and, the
 * first time that handler is seen, puts it at the front of the dispatcher's handler queue. It then
 * installs an observer that enables the handler on ON_START, disables it on ON_STOP and cancels it
 * on ON_DESTROY. The dispatcher runs the optional fallback runnable through its constructor
 * lambda. registerOnBackInvokedDispatcher connects platform back events to the dispatcher.
 */
package app.backpress

import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import navigation.BackInvokedHandler
import navigation.BackInvokedInput
import navigation.Dispatcher
import navigation.OverlayBackInvokedInput

class BackDispatcher constructor(private val fallbackRunnable: Runnable? = null) {
    private val impl: Impl by lazy {
        Impl()
    }

    fun addCallback(
        owner: LifecycleOwner,
        onBackPressedCallback: BackCallback
    ) {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState === Lifecycle.State.DESTROYED) {
            return  // Already destroyed, nothing to register.
        }
        val callbackInfo =
            CallbackInfo(owner, onBackPressedCallback)
        val handler = BackCallback.CallbackHandler(onBackPressedCallback, callbackInfo)
        onBackPressedCallback.callbacks.add(handler)
        // The handler starts disabled and the observer turns it on at ON_START. An owner that is
        // already started has its events replayed to the observer when the observer is added.
        handler.updateEnabled(false)
        // Attach the handler to the event dispatcher the first time it is seen.
        val dispatcher = impl.dispatcher
        // A false result from add skips the queue insertion and the cancellable wiring.
        if (dispatcher.handlers.add(handler)) {
            val processor = dispatcher.dispatcher
            require(handler.cancellable == null) {
                "Handler '$handler' is already registered with a dispatcher"
            }
            // addFirst puts the newest registration at the head of the queue.
            processor.handlerQueue.addFirst(handler)
            handler.cancellable = dispatcher
            processor.update()
        }
        val observer = OwnerObserver(handler, lifecycle)
        lifecycle.addObserver(observer)
        onBackPressedCallback.closeables.add(observer)
    }

    fun registerOnBackInvokedDispatcher(invoker: OnBackInvokedDispatcher) {
        // Both inputs wrap the same platform dispatcher.
        impl.dispatcher.addInput(BackInvokedInput(invoker, 0), 1)
        impl.dispatcher.addInput(OverlayBackInvokedInput(invoker, 1000000), 0)
    }

    private inner class Impl : BackInvokedHandler() {
        val dispatcher = Dispatcher {
            fallbackRunnable?.run()
        }
            .apply {
                register(this@Impl)
            }

        override fun onEnabledChanged(enabled: Boolean) {
        }
    }

    private class OwnerObserver(private val handler: BackCallback.CallbackHandler, private val lifecycle: Lifecycle) :
        LifecycleEventObserver,
        AutoCloseable {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event === Lifecycle.Event.ON_START) {
                handler.updateEnabled(true)
            } else if (event === Lifecycle.Event.ON_STOP) {
                handler.updateEnabled(false)
            }
            // ON_DESTROY is checked apart from the start/stop chain. After cancel, the observer
            // removes itself, so the cancelled handler gets no further events.
            if (event === Lifecycle.Event.ON_DESTROY) {
                handler.cancel()
                lifecycle.removeObserver(this)
            }
        }

        /**
         * Lets BackCallback.closeables detach the observer without waiting for a lifecycle event.
         */
        override fun close() {
            lifecycle.removeObserver(this)
        }
    }
}
