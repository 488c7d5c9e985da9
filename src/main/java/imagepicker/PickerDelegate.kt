package imagepicker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/** image_picker's delegate: the pick Dart waits for, and how a picked image's path finishes it. */
open class PickerDelegate(@JvmField val resizer: ImageResizer = ImageResizer()) {
    /** The options an image is picked with: the largest width and height, if any, and the quality (0 to 100). */
    class ImageOptions(@JvmField val maxWidth: Double?, @JvmField val maxHeight: Double?, @JvmField val quality: Double)

    /** A pick Dart waits for: its image options and where the path goes. */
    class PendingCall(@JvmField val options: ImageOptions?, @JvmField val result: (String?) -> Unit)

    @JvmField val lock = Any()

    @JvmField var pendingCall: PendingCall? = null

    /** Finishes the pending call with the path (null for no image). */
    fun finishWithPath(path: String?) {
        val call = synchronized(lock) { pendingCall.also { pendingCall = null } }
        call?.result?.invoke(path)
    }

    /** Told the path of a picked image once its file is ready. */
    fun interface PathListener {
        fun onPathReady(path: String)
    }
}

/** Scales a picked image down to fit the largest width and height and writes it, at the quality, beside the original. */
class ImageResizer {
    /** The new file's path; the original's when it fits and needs no recompression; null when it can't be read. */
    fun resizeIfNeeded(path: String, maxWidth: Double?, maxHeight: Double?, quality: Int): String? {
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        val scale = minOf(1.0, (maxWidth ?: Double.MAX_VALUE) / bitmap.width, (maxHeight ?: Double.MAX_VALUE) / bitmap.height)
        if (scale == 1.0 && quality >= 100) return path
        val scaled = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
        val file = File(File(path).parentFile, "scaled_" + File(path).name)
        FileOutputStream(file).use { scaled.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return file.path
    }
}
