/*
 * Asks the activity for the given permissions under the caller's request code.
 */
package app.activity

import android.app.Activity

object PermissionRequests {
    @JvmStatic
    fun request(activity: Activity, permissions: Array<String>, requestCode: Int) =
        activity.requestPermissions(permissions, requestCode)
}
