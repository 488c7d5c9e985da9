/*
 * Forwards ProcessCameraProvider host calls to a CameraProvider: listing the available camera
 * infos and binding use cases under a selector.
 */
package app.pigeon

import androidx.camera.core.CameraSelector
import app.camera.lifecycle.CameraProvider

/** camera_android_camerax's ProcessCameraProvider host API. */
open class ProviderHost {
    open fun availableCameraInfos(provider: CameraProvider): Any? = provider.availableCameraInfos

    /**
     * Returns whatever bindToLifecycle returns, untyped, for the pigeon reply.
     */
    open fun bindToLifecycle(provider: CameraProvider, selector: CameraSelector, useCases: List<*>): Any? =
        provider.bindToLifecycle(selector, useCases)
}
