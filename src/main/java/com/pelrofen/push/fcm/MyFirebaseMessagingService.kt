/*
 * Turns incoming push messages into system notifications that open FCMPushLoadActivity, and passes
 * new push tokens on to the push client. onMessageReceived copies the routing fields into a Bundle
 * and picks the title, body and priority. It downloads any network image into the cache directory,
 * decodes it at reduced size and deletes the file after use. showNotification builds the
 * notification from those values and posts it under one fixed id.
 */
package com.pelrofen.push.fcm

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.webkit.URLUtil

import androidx.core.graphics.drawable.IconCompat

import bridge.MessageFormatter

import app.firebase.FirebaseLogger

import app.push.PushManager
import app.push.PushManagerImpl

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.messaging.u_2

import notification.BigPictureStyle
import notification.NotificationBuilder

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.nio.channels.Channels

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Title and body come from the data payload first and are replaced by the parsed values below
     * only when both of those are non-empty.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        FirebaseLogger.logMessage("onMessageReceived, from: ${message.a.getString("from")}")
        // These six keys become the activity's intent extras; a key missing from the payload is
        // stored as null.
        val bundle = Bundle()
        val data = message.j()
        FirebaseLogger.logMessage("Message data payload: " + message.j())
        bundle.putString("page", data["page"])
        bundle.putString("url", data["url"])
        bundle.putString("query", data["query"])
        bundle.putString("push_id", data["push_id"])
        bundle.putString("task_id", data["task_id"])
        bundle.putString("msg_id", data["msg_id"])

        val imageUrl = data["image"]
        var title = data["title"]
        var body = data["body"]

        // Build the notification part from the raw message bundle when it is not parsed yet
        if (message.c == null) {
            // The parsed result is cached on the message, so this parsing runs at most once per
            // message.
            val messageBundle = message.a
            if (u_2.j(messageBundle)) {
                message.c = RemoteMessage.a_2(u_2(messageBundle))
            }
        }
        // Stays 1 unless the parsed part supplies a non-null value.
        var priority = 1
        message.c?.let {
            // Both must be non-empty, so a parsed title alone never replaces the payload's title
            // and body.
            if (!TextUtils.isEmpty(it.a)
                && !TextUtils.isEmpty(it.b)
            ) {
                title = it.a
                body = it.b
            }
            it.c?.let {
                priority = it
            }
        }
        // Non-network schemes such as file or content are ignored, and the message is shown with
        // no picture.
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl) && URLUtil.isNetworkUrl(imageUrl)) {
            // The millisecond timestamp keeps names apart when messages arrive one after another.
            val filePath = File(cacheDir, "temp${System.currentTimeMillis()}.jpg")
            // A failed download leaves no file, so the message is shown without its picture.
            try {
                URL(imageUrl).openStream().use { inputStream ->
                    Channels.newChannel(inputStream).use { readableByteChannel ->
                        FileOutputStream(filePath).use { outputStream ->
                            outputStream.channel.transferFrom(readableByteChannel, 0, Long.MAX_VALUE)
                        }
                    }
                }
            } catch (e: IOException) {
                filePath.delete()
            }
            // A download that fails partway deletes the file in the catch, so a partial file never
            // reaches the decoder.
            if (filePath.exists()) {
                val filePathString = filePath.absolutePath
                var bitmap: Bitmap? = null;
                try {
                    val options = BitmapFactory.Options()
                    // Bounds-only pass: it fills outWidth and outHeight without allocating pixels.
                    options.inJustDecodeBounds = true
                    bitmap = BitmapFactory.decodeFile(filePathString, options)
                    val wt = options.outWidth
                    val hu = options.outHeight
                    // Calculate ratios of height and width to requested height and width
                    val wr = if (wt > hu && wt.toFloat() > 480f) ( wt.toFloat() / 480f).toInt() else if(wt < hu && hu.toFloat() > 800f)(hu.toFloat() / 800f).toInt() else 1

                    // Example: a 1920x1080 image gives 1920/480 = 4, so it decodes at about
                    // 480x270; a 1080x2400 image gives 2400/800 = 3; a square image takes neither
                    // branch and stays at 1.
                    options.inSampleSize = if (wr > 0) wr else 1
                    options.inJustDecodeBounds = false
                    // If decoding throws, the error is logged and bitmap stays null, so the
                    // notification is still shown without a picture.
                    bitmap = BitmapFactory.decodeFile(filePathString, options)

                } catch (e: Throwable) {
                    (PushManager.instance() as? PushManagerImpl)?.logger?.e("ImageUtil", e)
                }
                showNotification(bundle, title, body, priority, bitmap)
                // The file is deleted only after decoding, since the bitmap is read from it.
                filePath.delete()
            } else {
                FirebaseLogger.logMessage("imageUrl download fail")
                showNotification(bundle, title, body, priority, null)
                return
            }
            (PushManager.instance() as? PushManagerImpl)?.logger?.d(TAG, "imageUrl download success")
            return
        } else {
            // Reached when the image value is missing, empty or not a network URL.
            showNotification(bundle, title, body, priority, null)
        }
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        (PushManager.instance() as? PushManagerImpl)?.logger?.d(TAG, "onDeletedMessages")
    }

    /**
     * Logs the token and forwards it to the push client when one is set.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        (PushManager.instance() as? PushManagerImpl)?.logger?.d(TAG, "onNewToken: $token")
        (PushManager.instance() as PushManagerImpl).thirdPushClient?.updatePushToken(token)
    }

    /**
     * 显示通知
     */
    fun showNotification(
        data: Bundle?,
        contentTitle: String?,
        messageBody: String?,
        priority: Int,
        bitmap: Bitmap?
    ) {
        // A notification needs both texts; without them nothing is posted and only the values are
        // logged.
        if (contentTitle.isNullOrEmpty() || messageBody.isNullOrEmpty()) {
            (PushManager.instance() as? PushManagerImpl)?.logger?.d(
                TAG,
                MessageFormatter.format("contentTitle:", contentTitle, ", messageBody:", messageBody)
            )
            return
        }

        val notificationManager =
            applicationContext.getSystemService(NotificationManager::class.java) as NotificationManager
        // The channel is created before posting so that the channel id used below exists.
        FCMPushManager.createNotificationChannel(this)

        val intent = Intent(applicationContext, FCMPushLoadActivity::class.java)
        // Non-null precondition; onMessageReceived always passes its own bundle.
        intent.putExtras(data!!)
        // With a fixed request code and FLAG_UPDATE_CURRENT, each new message replaces the extras
        // of the existing pending intent. FLAG_IMMUTABLE is required on Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext, 1001, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // 2131624007 is a string resource id: its text is the channel id, the number itself is the notification id
        val builder = NotificationBuilder(applicationContext, applicationContext.getString(2131624007)).also { notification ->
            notification.notification.icon = FCMPushManager.NOTIFICATION_ICON
            notification.contentTitle = NotificationBuilder.limitCharSequenceLength(contentTitle)
            notification.contentText = NotificationBuilder.limitCharSequenceLength(messageBody)
            notification.contentIntent = pendingIntent
            notification.priority = priority
            notification.setFlag(Notification.FLAG_AUTO_CANCEL, true)
        }

        if (bitmap != null) {
            val bigStyle = BigPictureStyle()
            // The style and the builder each get their own IconCompat carrying the same bitmap.
            bigStyle.bigLargeIcon = IconCompat(1).apply {
                b = bitmap
            }
            builder.largeIcon = IconCompat(1).apply {
                b = bitmap
            }
            builder.setStyle(bigStyle)
        }
        try {
            // One fixed id is used for every message, so a new push replaces the notification
            // currently shown, and failures are only logged.
            notificationManager.notify(2131624007, builder.build())
        } catch (e: Throwable) {
            (PushManager.instance() as? PushManagerImpl)?.logger?.e(TAG, e)
        }

    }

    companion object {
        const val TAG = "MyFirebaseMessagingService"
    }
}
