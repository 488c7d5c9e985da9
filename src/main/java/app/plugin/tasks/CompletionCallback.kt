package app.plugin.tasks

/** Receives the outcome of an analytics call that answers nothing but success or failure. */
fun interface CompletionCallback {
    fun invoke(result: Result<Unit>)
}
