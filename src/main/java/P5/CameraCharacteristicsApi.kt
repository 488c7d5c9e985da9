package P5

/** camera_android_camerax's CameraCharacteristics proxy API base: a is its registrar. */
open class w1_2(@JvmField val a: Registrar)

/** camera_android_camerax's CameraCharacteristics proxy API. */
class n_2(registrar: Registrar) : w1_2(registrar)
