/*
 * Declares the push manager contract (initialize, refresh the token, register message receivers,
 * set a logger) and exposes one PushManagerImpl, created on first access.
 */
package app.push

import android.content.Context
import app.camera.bridge.PushLogger
import app.ralronor.PushMessageReceiver

/**
 * The interface class of the push manager layer
 */
abstract class PushManager {

    abstract fun init(context: Context)

    abstract fun refreshToken()

    abstract fun addPushDelegate(pushDelegate: PushMessageReceiver)

    abstract fun setLogDelegate(logDelegate: PushLogger)

    object PushManagerHolder {
        @JvmStatic
        fun getInstance(): PushManager = instanceLazy.value
    }

    companion object {
        /**
         * The holder's getInstance and the companion's instance both read this Lazy, so they
         * return the same object.
         */
        internal val instanceLazy: Lazy<PushManager> = lazy { PushManagerImpl() }

        @JvmStatic
        fun instance(): PushManager = instanceLazy.value
    }
}
