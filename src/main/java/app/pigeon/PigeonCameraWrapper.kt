package app.pigeon

/** camerax's CaptureRequest API: its keys go to the registrar's instances. */
open class PigeonCameraWrapperApi(@JvmField val registrar: BridgeRegistrar)

class PigeonCameraWrapper(registrar: BridgeRegistrar) : PigeonCameraWrapperApi(registrar)
