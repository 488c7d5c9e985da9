package app.task

/** A listener that forwards all method invocations to the delegate. */
class ForwardingListener<T> : x0.a_2<T> {
    @JvmField
    var delegate: x0.a_2<T>? = null

    override fun accept(t: T) {
        // Calling accept before delegate is set throws NullPointerException.
        val listener = delegate ?: throw NullPointerException("Listener is not set.")
        listener.accept(t)
    }
}
