package app.pigeon

/** The camerax flash mode as the ImageCapture constructor reads it. */
typealias PigeonSession = CameraXFlashMode
