package c6

/** webview_flutter_android's SSL error types as Dart names them. */
enum class j0_2 { DATE_INVALID, EXPIRED, ID_MISMATCH, INVALID, NOT_YET_VALID, UNTRUSTED, UNKNOWN }
