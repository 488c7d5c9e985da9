package app.pigeon

/** camerax's ImageCapture API: the use cases Dart creates go to the registrar's instances. */
open class PigeonCaptureRequestApi(@JvmField val registrar: Any)

class PigeonCaptureRequest(registrar: Any) : PigeonCaptureRequestApi(registrar)
