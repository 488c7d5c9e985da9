/*
 * Receives launches that carry push data, both fresh launches and re-delivered ones. It forwards
 * each intent to the push client when that client is the FCM one, then finishes at once.
 */
package com.pelrofen.push.fcm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.push.PushManager
import app.push.PushManagerImpl

/**
 * FCM push trigger entry Activity: hands the received intent to [FCMPushManager] and closes.
 */
class FCMPushLoadActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent?) {
        if (intent == null) {
            finish()
            return
        }
        (PushManager.instance() as? PushManagerImpl)?.logger?.let { logger ->
            logger.d("FCMPushLoadActivity", "parseData")
        }
        (PushManager.instance() as PushManagerImpl).thirdPushClient?.let {
            // Only the FCM client parses the intent. Any other client leaves it unhandled, and the
            // activity still closes.
            if (it is FCMPushManager) {
                it.parseIntent(intent)
            }
        }
        finish()
    }
}
