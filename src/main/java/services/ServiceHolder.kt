/*
 * Keeps a service that may still be null, along with the exception to raise when it is.
 */
package services

import app.codec.PigeonUtils

/** Holds a service once it is set up. */
class ServiceHolder(@JvmField var service: Service?) {
    fun interface Service {
        fun isEnabled(): Boolean
    }

    companion object {
        @JvmStatic
        fun notInitialized(): Throwable = IllegalStateException("Service not initialized")
    }
}

/**
 * Turns any exception into the error reply list.
 */
object ServiceMessages {
    @JvmStatic
    fun wrapError(error: Throwable): ArrayList<Any?> = ArrayList(PigeonUtils.wrapError(error))
}
