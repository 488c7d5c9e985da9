/*
 * Holds in_app_purchase's pigeon error, a RuntimeException carrying a code, a message and details,
 * and builds the channel-error sent when the Dart side cannot be reached.
 */
package app.pigeon.handlers

/** The in_app_purchase plugin's pigeon errors. */
object PurchaseMessages {
    class PurchaseError(@JvmField val code: String?, override val message: String?, @JvmField val details: Any?) :
        RuntimeException(message)

    @JvmStatic
    fun createConnectionError(channelName: String): PurchaseError =
        PurchaseError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
}
