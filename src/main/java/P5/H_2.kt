package P5

import app.pigeon.CameraXError

/** camera_android_camerax's error triple under its short name: a CameraXError read as a, b and c. */
class H_2(@JvmField val a: String, @JvmField val b: String?, @JvmField val c: Any?) : CameraXError(a, b, c)
