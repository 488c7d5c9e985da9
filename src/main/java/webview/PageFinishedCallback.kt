package webview

/** Receives the outcome of the onPageFinished call sent to Dart. */
class PageFinishedCallback : (Result<Unit>) -> Unit {
    @JvmField var result: Result<Unit>? = null
    override fun invoke(result: Result<Unit>) {
        this.result = result
    }
}
