package app.pigeon

/** The camerax error under the name the camera bridge uses. */
typealias CameraPigeonError = CameraXError
