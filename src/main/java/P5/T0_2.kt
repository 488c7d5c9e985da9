package P5

import androidx.camera.core.ImageProxy

/** camera_android_camerax's ImageProxyUtils: b packs a YUV_420_888 image's planes into NV21 bytes (Y, then V and U interleaved). */
open class T0_2 {
    fun b(imageWidth: Long, imageHeight: Long, planes: List<ImageProxy.PlaneProxy>): ByteArray {
        val width = imageWidth.toInt()
        val height = imageHeight.toInt()
        val nv21 = ByteArray(width * height * 3 / 2)
        var out = 0
        val y = planes[0]
        for (row in 0 until height) for (col in 0 until width) nv21[out++] = y.buffer.get(row * y.rowStride + col * y.pixelStride)
        val u = planes[1]
        val v = planes[2]
        for (row in 0 until height / 2) for (col in 0 until width / 2) {
            nv21[out++] = v.buffer.get(row * v.rowStride + col * v.pixelStride)
            nv21[out++] = u.buffer.get(row * u.rowStride + col * u.pixelStride)
        }
        return nv21
    }
}
