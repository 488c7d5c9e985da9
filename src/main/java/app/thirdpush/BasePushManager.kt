package app.thirdpush

import android.content.Context

/** A third-party push client: it reports tokens and tapped messages to the callback it is given. */
abstract class BasePushManager(protected val mContext: Context) : ThirdPushManager {
    private var tokenUpdateCallback: ThirdPushManager.TokenUpdateCallback? = null

    fun setTokenUpdateCallback(callback: ThirdPushManager.TokenUpdateCallback) {
        tokenUpdateCallback = callback
    }

    fun updatePushToken(token: String) {
        tokenUpdateCallback?.onTokenUpdate(token)
    }

    fun onMessageReceive(messageReceipt: MessageReceipt) {
        tokenUpdateCallback?.onMessageReceived(messageReceipt)
    }
}
