package app.thirdpush

import android.content.Intent

/** What a third-party push client does for the push manager layer. */
interface ThirdPushManager {
    fun init()

    fun refreshToken()

    fun getCurrentPushChannel(): String

    fun isSupportDevice(): Boolean

    fun parseIntent(intent: Intent?)

    /** Where a client hands its tokens and tapped messages. */
    interface TokenUpdateCallback {
        fun onTokenUpdate(token: String)

        fun onMessageReceived(messageReceipt: MessageReceipt)
    }
}
