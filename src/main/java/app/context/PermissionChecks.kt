/*
 * Returns the platform's permission check result for an activity.
 */
package app.context

import android.app.Activity

object PermissionChecks {
    /** 0 when granted. */
    @JvmStatic
    fun check(activity: Activity, permission: String): Int = activity.checkSelfPermission(permission)
}
