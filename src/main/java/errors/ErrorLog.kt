package errors

/** The shared error log of the webview plugin. */
class ErrorLog {
    companion object {
        @JvmField val instance = ErrorLog()
    }
}
