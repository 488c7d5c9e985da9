/*
 * Builds the video player plugin's error reply, as a list, from an exception.
 */
package app.videoplayer

import app.codec.PigeonUtils

object VideoPlayerUtils {
    @JvmStatic
    fun wrapError(exception: Throwable): List<Any?> = PigeonUtils.wrapError(exception)
}
