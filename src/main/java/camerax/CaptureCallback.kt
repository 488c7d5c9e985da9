/*
 * Reports a takePicture outcome to its callback: on success the absolute path of the saved file,
 * on failure the exception given.
 */
package camerax

import app.camera.core.CaptureUseCase
import app.pigeon.ResultCallback
import app.pigeon.SystemServicesManager
import java.io.File

/** takePicture's outcome: the saved file's path, or the capture error. */
class CaptureCallback(
    val plugin: CameraPlugin,
    val file: File,
    val callback: ResultCallback,
    val systemServicesManager: SystemServicesManager,
) : CaptureUseCase.OnImageSavedCallback {
    override fun onImageSaved() = callback(Result.success(file.absolutePath))

    override fun onError(exception: Exception) = callback(Result.failure(exception))
}
