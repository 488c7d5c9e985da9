/*
 * Picks a device-supported third-party push client from the loader's class names during init, then
 * forwards token refreshes to it and fans its callbacks out. Token updates are posted to the main
 * thread as a dispatch task. Received messages go straight to every registered delegate on the
 * callback's own thread. Until init runs, thirdPushClient is null, so refreshToken does nothing.
 */
package app.push

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.camera.bridge.PushLogger
import app.dispatch.DispatchTask
import app.pushsdk.PushListener
import app.ralronor.PushMessageReceiver
import app.thirdpush.BasePushManager
import app.thirdpush.MessageReceipt
import app.thirdpush.ThirdPushLoader
import app.thirdpush.ThirdPushManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The implementation class of the push manager layer
 */
class PushManagerImpl : PushManager() {

    // For the third-party push application and push registration,
    // currently only support the one third-party push access.
    var thirdPushClient: BasePushManager? = null

    val loader = ThirdPushLoader()
    val mainHandler = Handler(Looper.getMainLooper())
    var logger: PushLogger? = null
    val delegates = CopyOnWriteArrayList<PushListener>()

    /**
     * init third push client
     */
    override fun init(context: Context) {
        // Use the first configured push manager class that loads and supports this device.
        var client: BasePushManager? = null
        // Classes are tried in the loader's order. A class is skipped if it fails to load, lacks a
        // Context constructor, isn't a BasePushManager or reports no device support. If none
        // qualifies, thirdPushClient ends up null.
        for (className in loader.classNames) {
            client = try {
                val constructor = Class.forName(className).getConstructor(Context::class.java)
                constructor.isAccessible = true
                constructor.newInstance(context) as? BasePushManager
            } catch (e: Exception) {
                (PushManager.instanceLazy.value as? PushManagerImpl)?.logger?.e("ThirdPushLoader", e)
                // The failure was logged through the shared singleton's logger, not necessarily
                // this instance's, and only if that logger was set before init; the class then
                // counts as unusable.
                null
            }
            if (client == null || !client.isSupportDevice()) {
                client = null
            }
            if (client != null) {
                break
            }
        }
        // A repeated init call replaces any client chosen earlier.
        thirdPushClient = client
        val message = "init thirdManager: $client"
        (PushManager.PushManagerHolder.getInstance() as? PushManagerImpl)?.logger?.d("PushManagerImpl", message)
        thirdPushClient?.init()
        thirdPushClient?.setTokenUpdateCallback(tokenCallback)
    }

    override fun refreshToken() {
        thirdPushClient?.refreshToken()
    }

    /**
     * add PushMessageReceiver, receive the message
     */
    override fun addPushDelegate(pushDelegate: PushMessageReceiver) {
        delegates.add(pushDelegate)
    }

    override fun setLogDelegate(logDelegate: PushLogger) {
        logger = logDelegate
    }

    val tokenCallback = object : ThirdPushManager.TokenUpdateCallback {
        override fun onTokenUpdate(token: String) {
            // The token is handed to the main looper as DispatchTask kind 2, together with this
            // manager.
            mainHandler.post(
                DispatchTask(
                    2,
                    this@PushManagerImpl,
                    token,
                ),
            )
        }

        override fun onMessageReceived(messageReceipt: MessageReceipt) {
            // CopyOnWriteArrayList iterates over a snapshot, so a delegate added during this loop
            // isn't called for the current message.
            for (delegate in delegates) {
                delegate.onMessageReceipt(messageReceipt)
            }
        }
    }
}
