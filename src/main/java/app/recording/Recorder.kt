package app.recording

import androidx.camera.core.Preview

/** The video recorder a recording session writes through. */
open class Recorder {
    @JvmField var latestSurfaceRequest: Preview.SurfaceRequest? = null
    @JvmField var latestSurfaceOptions: Any? = null

    /** Sets the recorder up on the camera's surface request (again, on a retry). */
    open fun initializeWithSurface(request: Preview.SurfaceRequest, options: Any?, retry: Boolean) {
        latestSurfaceRequest = request
        latestSurfaceOptions = options
    }
}
