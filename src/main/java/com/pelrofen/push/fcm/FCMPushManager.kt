/*
 * Connects Firebase Cloud Messaging to the base push manager. init creates a high-importance
 * notification channel and asks Firebase for the current token, which is passed to updatePushToken
 * when it is non-empty. parseIntent turns incoming notification intents into a MessageReceipt
 * holding push, task and message ids, the target page, a decoded URL scheme and query parameters.
 * That receipt is handed to onMessageReceive. Logging goes through the PushManagerImpl logger
 * whenever one is set.
 */
package com.pelrofen.push.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.util.Consumer
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import app.thirdpush.BasePushManager
import app.push.PushManager
import app.push.PushManagerImpl
import app.thirdpush.MessageReceipt
import java.net.URLDecoder
import kotlin.text.Charsets

/**
 * Google FCM third party push
 */
class FCMPushManager(context: Context) : BasePushManager(context) {

    companion object {
        const val TAG = "FCMPushManager"

        var NOTIFICATION_ICON = R.drawable.ic_launcher

        /**
         * Handles the token fetch result. Failures and empty tokens are only logged, so
         * updatePushToken is not called for them.
         */
        private fun onRefreshTokenComplete(instance: FCMPushManager, task: Task<String>) {
            if (task.isSuccessful) {
                val token = task.result
                (PushManager.instance() as? PushManagerImpl)?.logger?.let { logger ->
                    logger.d(TAG, "refreshToken token: $token")
                }
                if (!TextUtils.isEmpty(token)) {
                    instance.updatePushToken(token)
                }
            } else {
                (PushManager.instance() as? PushManagerImpl)?.logger?.let { logger ->
                    logger.d(TAG, "refreshToken, task in not isSuccessful")
                }
            }
        }

        /**
         * The channel has badges and vibration turned off. Creation errors are caught and logged
         * rather than thrown, and a missing NotificationManager skips creation silently.
         */
        fun createNotificationChannel(context: Context) {
            val channelId = context.getString(R.string.push_fcm_channel_id)
            val channelName = context.getString(R.string.push_fcm_channel_name)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.setShowBadge(false)
            channel.enableVibration(false)
            channel.vibrationPattern = longArrayOf(0)
            channel.description = ""
            val notificationManager =
                context.getSystemService(NotificationManager::class.java)
            notificationManager?.let {
                try {
                    it.createNotificationChannel(channel)
                } catch (e: Throwable) {
                    (PushManager.instance() as? PushManagerImpl)?.logger?.let { logger ->
                        logger.e(TAG, e)
                    }
                }
            }
        }
    }

    /**
     * Creates the channel first, then makes the asynchronous token request. The token arrives
     * later in onRefreshTokenComplete.
     */
    override fun init() {
        createNotificationChannel(mContext)
        refreshToken()
    }

    override fun refreshToken() {
        // The listener has no executor, so the Tasks API runs this callback on the main thread
        // once Firebase completes.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            onRefreshTokenComplete(
                this@FCMPushManager,
                task
            )
        }
    }

    fun turnOnPush() {
    }

    fun turnOffPush() {
    }

    override fun getCurrentPushChannel(): String = "fcm"

    override fun isSupportDevice(): Boolean = true

    override fun parseIntent(intent: Intent?) {
        // Only intents with a push_id extra are parsed. Others return with nothing delivered.
        if (intent == null || intent.extras == null || !intent.extras!!.containsKey("push_id")) {
            return
        }

        (PushManager.instance() as? PushManagerImpl)?.logger?.let { logger ->
            logger.d(TAG, "FCM push receives data")
        }
        val page = intent.getStringExtra("page")
        val url = intent.getStringExtra("url")
        // The query is key=value pairs joined by &. For example, "a=1&b=&c=2=3" yields {a=1}: b
        // has an empty value and c splits into three parts.
        val query = intent.getStringExtra("query") ?: ""
        val doctrineParamsMap = hashMapOf<String, String>()
        if (!TextUtils.isEmpty(query)) {
            val paramArray = query.split("&")
            for (param in paramArray) {
                if (TextUtils.isEmpty(param) || !param.contains("=")) {
                    continue
                }
                val keyValue = param.split("=")
                if (keyValue.size != 2) {
                    continue
                }
                val key = keyValue[0]
                val value = keyValue[1]
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue
                }
                // Later duplicates of a key overwrite earlier ones. Keys and values are kept
                // undecoded.
                doctrineParamsMap[key] = value
            }
        }
        val pushId = intent.getStringExtra("push_id")
        val taskId = intent.getStringExtra("task_id")
        val msgIdStr = intent.getStringExtra("msg_id")
        // A missing or non-numeric msg_id becomes -1; for example, "12a" gives -1.
        val msgId = msgIdStr?.let {
            try {
                msgIdStr.toLong()
            } catch (e: Exception) {
                -1L
            }
        } ?: -1L
        val scheme = if (url.isNullOrEmpty()) "" else try {
            URLDecoder.decode(
                url,
                Charsets.UTF_8.toString()
            )
        } catch (e: Exception) {
            (PushManager.instance() as? PushManagerImpl)?.logger?.let { logger ->
                logger.e("MsgUtils", e)
            }
            ""
        }
        val messageReceipt = MessageReceipt(
            pushId,
            taskId,
            msgId,
            page,
            scheme,
            doctrineParamsMap
        )
        (PushManager.instance() as? PushManagerImpl)?.logger?.let { logger ->
            logger.d(TAG, "parseIntent messageReceipt: $messageReceipt")
        }
        // taskId and page may be null here, while msgId and scheme always carry fallback values.
        onMessageReceive(messageReceipt)
    }

    /**
     * Logs an intent delivered through onNewIntent and parses it.
     */
    private val onNewIntentListener = Consumer<Intent> { intent ->
        (PushManager.instance() as? PushManagerImpl)?.logger?.let { logger ->
            logger.d(TAG, "onNewIntent: $intent")
        }
        parseIntent(intent)
    }
}
