package app.pigeon

/** An error the camerax pigeon API hands to Dart as [code, message, details]. */
open class CameraXError(val code: String, override val message: String? = null, val details: Any? = null) : Throwable()
