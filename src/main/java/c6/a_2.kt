package c6

/** webview_flutter_android's error triple: code, message and details. */
class a_2(@JvmField val a: String, @JvmField val b: String?, @JvmField val c: Any?) : Throwable(b)
