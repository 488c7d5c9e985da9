package app.pigeon

import app.camera.lifecycle.CameraProvider

/** camera_android_camerax's ProcessCameraProvider host API. */
open class ProviderHost {
    open fun availableCameraInfos(provider: CameraProvider): Any? = provider.availableCameraInfos
}
