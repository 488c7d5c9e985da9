package P5

/** camera_android_camerax's CameraCharacteristics proxy API base: a is its registrar. */
open class PigeonApiCameraCharacteristics(@JvmField val a: Registrar)

/** camera_android_camerax's CameraCharacteristics proxy API. */
class CameraCharacteristicsProxyApi(registrar: Registrar) : PigeonApiCameraCharacteristics(registrar)
