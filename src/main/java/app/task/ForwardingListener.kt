package app.task

import androidx.core.util.Consumer

/** A listener that forwards all method invocations to the delegate. */
class ForwardingListener<T> : Consumer<T> {
    @JvmField
    var delegate: Consumer<T>? = null

    override fun accept(t: T) {
        // Calling accept before delegate is set throws NullPointerException.
        val listener = delegate ?: throw NullPointerException("Listener is not set.")
        listener.accept(t)
    }
}
