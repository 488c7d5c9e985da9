package app.pathprovider

import android.content.Context
import app.codec.PigeonUtils

/** path_provider's host API: the directories of this app's context. */
class PathProviderApiImpl(@JvmField val context: Context)

object PathProviderMessages {
    @JvmStatic
    fun wrapError(exception: Throwable) = ArrayList(PigeonUtils.wrapError(exception))
}
