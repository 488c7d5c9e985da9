package app.firebase

import app.camera.bridge.PushLogger
import app.push.PushManager
import app.push.PushManagerImpl

/**
 * Singleton object to provide a global access to log messages.
 * Typically call it:
 * FirebaseLogger.logMessage("Message")
 */
object FirebaseLogger {
    /**
     * Nothing is logged unless PushManager's instance is a PushManagerImpl with a logger. A null
     * message is logged as an empty string.
     */
    @JvmStatic
    fun logMessage(message: String?) {
        // Get the PushManager singleton instance
        val pushManager = PushManager.instance() as? PushManagerImpl

        // Retrieve the Logger instance from PushManagerImpl
        val logger: PushLogger? = pushManager?.logger

        // Use the Logger instance to log the message
        logger?.d("MyFirebaseMessagingService", message ?: "")
    }
}
