package app.pigeon

import android.content.pm.PackageManager

/** Replies the permission outcome (null when granted) as the host call's value. */
class ForwardingCallback(val kind: Int, private val callback: (Result<Any?>) -> Unit) {
    fun invoke(error: PermissionError?) = callback(Result.success(error))
}

class PermissionCallback(val kind: Int, private val forwarding: ForwardingCallback) {
    fun onResult(error: PermissionError?) = forwarding.invoke(error)
}

/** Ends the ongoing request and reports a denied camera or audio permission. */
class PermissionResultHandler(private val requester: CameraPermissionRequester, private val callback: PermissionCallback) {
    fun onResult(grantResults: IntArray) {
        requester.ongoing = false
        when {
            grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED ->
                callback.onResult(PermissionError("CameraAccessDenied", "Camera access permission was denied."))
            grantResults.size > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED ->
                callback.onResult(PermissionError("AudioAccessDenied", "Audio access permission was denied."))
            else -> callback.onResult(null)
        }
    }
}

class CameraPermissionRequester {
    @JvmField
    var ongoing = false

    /** Takes the result of the request made with code 9796. */
    class ResultListener(private val handler: PermissionResultHandler) {
        fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray): Boolean {
            if (requestCode != 9796) return false
            handler.onResult(grantResults)
            return true
        }
    }
}

/** The activity's permission results, handed to the listeners added for them. */
class PermissionResultRegistrar {
    private val listeners = mutableListOf<CameraPermissionRequester.ResultListener>()

    fun addListener(listener: CameraPermissionRequester.ResultListener) {
        listeners += listener
    }

    /** True when a listener took the result. */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) =
        listeners.removeAll { it.onRequestPermissionsResult(requestCode, grantResults) }
}

/** camera_android_camerax's SystemServicesManager: the activity and its permission results. */
open class SystemServicesManager(private val activity: Any?, private val registrar: PermissionResultRegistrar = PermissionResultRegistrar()) {
    @JvmField
    val permissionRequester = CameraPermissionRequester()

    fun activity(): Any? = activity

    fun resultRegistrar(): PermissionResultRegistrar = registrar
}
