package app.pigeon

/** camerax's ProcessCameraProvider API: getInstance answers with the provider for the registrar's context. */
open class CameraProviderHostApi(@JvmField val registrar: Any)

class CameraProviderHost(registrar: Any) : CameraProviderHostApi(registrar)
