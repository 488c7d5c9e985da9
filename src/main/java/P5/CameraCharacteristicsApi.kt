package P5

/** camera_android_camerax's CameraCharacteristics proxy API base. */
open class PigeonApiCameraCharacteristics(@JvmField val registrar: Registrar)

/** camera_android_camerax's CameraCharacteristics proxy API. */
class CameraCharacteristicsProxyApi(registrar: Registrar) : PigeonApiCameraCharacteristics(registrar)
