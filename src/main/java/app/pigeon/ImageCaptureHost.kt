/*
 * Sets an image capture use case's flash mode, turning the pigeon enum into camerax's integer
 * constants.
 */
package app.pigeon

import app.camera.core.CaptureUseCase

/** camera_android_camerax's ImageCapture host API. */
open class ImageCaptureHost {
    open fun setFlashMode(useCase: CaptureUseCase, flashMode: CameraXFlashMode) {
        // The values are not the enum's ordinals: OFF maps to 2 and ON to 1.
        useCase.flashMode = when (flashMode) {
            CameraXFlashMode.AUTO -> 0
            CameraXFlashMode.OFF -> 2
            CameraXFlashMode.ON -> 1
        }
    }
}
