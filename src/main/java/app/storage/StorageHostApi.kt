package app.storage

import app.codec.PigeonUtils

/** The storage plugin's host API: fetches what a URI names, with the given headers. */
interface StorageHostApi {
    fun fetch(uri: String?, headers: List<Any?>?): Any?
}

object StorageMessages {
    @JvmStatic
    fun wrapError(exception: Throwable) = ArrayList(PigeonUtils.wrapError(exception))
}
