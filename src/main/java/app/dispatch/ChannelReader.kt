package app.dispatch

/** Something DeferredAction kind 0 asks to update. */
fun interface ChannelReader {
    fun update()
}
