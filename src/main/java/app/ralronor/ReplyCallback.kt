package app.ralronor

/** The outcome of a push event sent to the Dart side; the sends are fire-and-forget. */
class ReplyCallback(val kind: Int) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
    }
}
