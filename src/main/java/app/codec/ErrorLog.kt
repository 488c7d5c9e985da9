package app.codec

/** An error that carries nothing to report to the Dart side. */
class ErrorLog(message: String? = null) : Throwable(message)
