package P5

/** camera_android_camerax's error triple: code, message and details. */
class H_2(@JvmField val a: String, @JvmField val b: String?, @JvmField val c: Any?) : app.pigeon.CameraXError(a, b, c)
