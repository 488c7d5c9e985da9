/*
 * Creates an empty, uniquely named file in the given cache directory and replies with its path.
 */
package camerax

import app.pigeon.SystemServicesManager
import java.io.File

/** camera_android_camerax's SystemServicesManager host calls. */
open class SystemServicesProxy(private val cacheDir: File) {
    fun getTempFilePath(manager: SystemServicesManager, prefix: String, suffix: String): Any? =
        File.createTempFile(prefix, suffix, cacheDir).toString()
}
