package app.pushsdk

import app.thirdpush.MessageReceipt

/** A push delegate: it gets every new token and every tapped message. */
interface PushListener {
    fun onTokenUpdate(token: String)

    fun onMessageReceipt(messageReceipt: MessageReceipt)
}
