package U5

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import app.camera.bridge2.MessageDispatcher
import app.codec.PigeonUtils
import app.pigeon.PigeonMessageHandler
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugins.imagepicker.GeneralOptions
import io.flutter.plugins.imagepicker.ImageSelectionOptions
import io.flutter.plugins.imagepicker.MediaSelectionOptions
import imagepicker.PickerDelegate
import java.io.File
import java.nio.ByteBuffer

/** image_picker: b is the foreground activity's state (its activity b and delegate c), none without one; the delegate hears the activity's results. */
class ImagePickerPlugin : FlutterPlugin, ActivityAware {
    @JvmField var b: a_2? = null

    class a_2(activity: Activity) {
        @JvmField val b: Activity? = activity
        @JvmField val c: ImagePickerDelegate? = ImagePickerDelegate(activity)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        BasicMessageChannel(binding.binaryMessenger, "dev.flutter.pigeon.image_picker_android.ImagePickerApi.pickMedia", codec)
            .setMessageHandler(PigeonMessageHandler(6, this))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        b = a_2(binding.activity).also { binding.addActivityResultListener(it.c!!) }
    }

    /** The standard codec plus GeneralOptions (129), ImageSelectionOptions (130) and MediaSelectionOptions (131), each as a list. */
    object codec : StandardMessageCodec() {
        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt() and 0xff) {
            129 -> (readValue(buffer) as List<*>).let { GeneralOptions(it[0] as Boolean, it[1] as Boolean, it[2] as Long?) }
            130 -> (readValue(buffer) as List<*>).let { ImageSelectionOptions(it[0] as Double?, it[1] as Double?, it[2] as Long) }
            131 -> MediaSelectionOptions((readValue(buffer) as List<*>)[0] as ImageSelectionOptions)
            else -> super.readValueOfType(type, buffer)
        }
    }
}

/** image_picker's delegate: one pending pick at a time, started from activity b; a picked path finishes it. */
class ImagePickerDelegate(@JvmField val b: Activity) : PickerDelegate(), PluginRegistry.ActivityResultListener {
    /** Sets the pending pick, whose picked path goes to Dart as a list; false when one is already pending. */
    fun m(imageOptions: ImageSelectionOptions?, videoOptions: Any?, result: h_2): Boolean = synchronized(lock) {
        if (pendingCall != null) return false
        val options = imageOptions?.let { PickerDelegate.ImageOptions(it.maxWidth, it.maxHeight, it.quality.toDouble()) }
        pendingCall = PickerDelegate.PendingCall(options) { path -> result.success(listOfNotNull(path)) }
        true
    }

    /** The picker's result (request 2347): the picked image, copied to the cache, goes through the path step; a cancel finishes with no path. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != 2347) return false
        val uri = data?.data
        if (resultCode != Activity.RESULT_OK || uri == null) return true.also { finishWithPath(null) }
        val file = File(b.cacheDir, uri.lastPathSegment ?: "picked")
        b.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        MessageDispatcher(0, this).onPathReady(file.path)
        return true
    }

    companion object {
        @JvmStatic
        fun c(result: h_2) = result.error(e_2("already_active", "Image picker is already active"))
    }
}

/** image_picker's answer to Dart: [value], or the error's list. */
class h_2(val kind: Int, private val reply: BasicMessageChannel.Reply<Any?>) {
    fun success(value: Any?) = reply.reply(listOf(value))

    fun error(error: Throwable) = reply.reply(if (error is e_2) listOf(error.code, error.message, null) else PigeonUtils.wrapError(error))
}

/** image_picker's error: code and message. */
class e_2(@JvmField val code: String, override val message: String) : Throwable()

object B_2 {
    @JvmStatic
    fun a(result: h_2, error: e_2) = result.error(error)
}

object v_2 {
    /** The most items a pick may return: the options' limit when below the picker's own. */
    @JvmStatic
    fun a(options: GeneralOptions): Int {
        val max = if (Build.VERSION.SDK_INT >= 33) MediaStore.getPickImagesMaxLimit() else Int.MAX_VALUE
        val limit = options.c
        return if (limit != null && limit < max) limit.toInt() else max
    }
}
