package app.pigeon

/** camera_android_camerax's CameraPermissionsError. */
data class PermissionError(val errorCode: String, val description: String)
