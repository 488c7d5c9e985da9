package com.pelrofen.easytalkai

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import app.googlesignin.GoogleSignInPlugin
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.firebase.messaging.RemoteMessage
import com.pelrofen.push.fcm.FCMPushLoadActivity
import com.pelrofen.push.fcm.MyFirebaseMessagingService
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import java.io.File
import com.google.android.gms.auth.api.signin.internal.Storage

/**
 * The app's start under Robolectric, with the Dart side played from a script (-Dscript=FILE):
 * one message a line, `CHANNEL JSON` for a BasicMessageChannel message or
 * `CHANNEL METHOD [JSON]` for a MethodChannel call. Each reply is printed decoded, and so is what
 * the app sends to the Dart side, which is answered with success. A line `! EVENT ...` is what the
 * device or its user does: `! restart` (the activity is destroyed and started again in the same
 * process), `! token TEXT` (FCM gives a new token), `! push KEY=VALUE ...` (FCM delivers a message
 * with this data; the notification shown is printed), `! tap [KEY=VALUE ...]` (the notification
 * shown, or a push notification with these extras, is tapped), `! result OK|CANCELED [URI]` (the
 * activity last started for a result answers, with the URI as its data; its intent is printed),
 * `! account EMAIL [SCOPE ...]` (the sign-in stand-in has this account signed in, with these scopes
 * granted, for an hour, with the plugin's options),
 * `! permission granted|denied` (the user answers the app's last permission request). A reply that comes after its five seconds is
 * printed when it comes, after a later line.
 */
@RunWith(RobolectricTestRunner::class)
class ScriptPlayer {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var dart: DartSide
    private val pending = mutableListOf<Pair<String, () -> String?>>()

    private fun start() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        dart = DartSide(controller.get().flutterEngine)
        dart.onReceive = { channel, message -> println("<- $channel $message") }
    }

    @Test
    fun play() {
        val script = File(checkNotNull(System.getProperty("script")) { "name the script with -Dscript=FILE" })
        start()
        for (line in script.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            if (line.startsWith("!")) {
                event(line.removePrefix("!").trim().split(Regex("\\s+")))
                continue
            }
            val channel = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "").trim()
            val message = parse(rest)
            if (rest.isEmpty() || message !== NOT_JSON) {
                println("-> $channel ${if (rest.isEmpty()) null else message}")
                report(line, dart.send(channel, if (rest.isEmpty()) null else message)) { "reply: $it" }
            } else {
                val method = rest.substringBefore(' ')
                val arguments = rest.substringAfter(' ', "").trim().let { if (it.isEmpty()) null else parse(it) }
                println("-> $channel $method $arguments")
                report(line, dart.invoke(channel, method, arguments)) { envelope ->
                    val parts = envelope as List<*>?
                    when {
                        parts == null -> "not implemented"
                        parts[0] == 0 -> "success: ${parts[1]}"
                        else -> "error: ${parts[1]}: ${parts[2]} (${parts[3]})"
                    }
                }
            }
        }
    }

    private fun event(words: List<String>) {
        println("!! ${words.joinToString(" ")}")
        when (words[0]) {
            "restart" -> { controller.pause().stop().destroy(); start() }
            "token" -> Robolectric.setupService(MyFirebaseMessagingService::class.java).onNewToken(words[1])
            "push" -> {
                Robolectric.setupService(MyFirebaseMessagingService::class.java)
                    .onMessageReceived(RemoteMessage(extras(words)))
                notified()?.run { println("notification: ${extras.get(Notification.EXTRA_TITLE)}: ${extras.get(Notification.EXTRA_TEXT)}, picture: ${getLargeIcon() != null}") }
            }
            "tap" -> Robolectric.buildActivity(FCMPushLoadActivity::class.java, if (words.size == 1) shadowOf(notified()!!.contentIntent).savedIntent
                else Intent().putExtras(extras(words))).setup()
            "result" -> shadowOf(controller.get()).run {
                val started = nextStartedActivityForResult ?: return println("no activity was started for a result")
                println("answers ${started.intent.action} ${started.intent.extras?.let { b -> b.keySet().associateWith { b.get(it).let { v -> if (v is Array<*>) v.toList() else v } } }}")
                receiveResult(started.intent, if (words[1] == "OK") Activity.RESULT_OK else Activity.RESULT_CANCELED,
                    words.getOrNull(2)?.let { Intent().setData(Uri.parse(it)) })
            }
            "permission" -> controller.get().run {
                val request = shadowOf(this).lastRequestedPermission ?: return println("no permission was asked for")
                val granted = words[1] == "granted"
                if (granted) shadowOf(this).grantPermissions(*request.requestedPermissions)
                ReflectionHelpers.setField(this, "mHasCurrentPermissionsRequest", false) // the request is answered
                onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { if (granted) 0 else -1 })
            }
            "account" -> Storage.a(controller.get()).run { // stored as Play services keeps a sign-in
                b = GoogleSignInAccount(words[1]).apply {
                    words.drop(2).forEach { x.add(Scope(1, it)) }
                    v = System.currentTimeMillis() / 1000 + 3600
                }
                c = (controller.get().flutterEngine.plugins.get(GoogleSignInPlugin::class.java) as GoogleSignInPlugin)
                    .delegate.signInClient.e as GoogleSignInOptions
            }
            else -> return println("unknown event")
        }
        shadowOf(Looper.getMainLooper()).idle()
        late()
    }

    /** The event's `KEY=VALUE` words after its name, as string extras. */
    private fun extras(words: List<String>) = Bundle().apply { words.drop(1).forEach { putString(it.substringBefore('='), it.substringAfter('=')) } }

    /** The notification that the app shows now, if any. */
    private fun notified() = shadowOf(controller.get().getSystemService(NotificationManager::class.java)).allNotifications.lastOrNull()

    /** Prints the replies that came since they were last looked for. */
    private fun late() = pending.removeAll { (line, described) -> described()?.also { println("late reply to $line: $it") } != null }

    /** Runs the main looper until the reply has come, for up to five seconds. */
    private fun report(line: String, reply: DartSide.Reply, describe: (Any?) -> String) {
        val end = System.currentTimeMillis() + 5000
        shadowOf(Looper.getMainLooper()).idle()
        while (!reply.replied && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        late()
        if (reply.replied) println(describe(reply.value)) else {
            println("no reply yet")
            pending += line to { if (reply.replied) describe(reply.value) else null }
        }
    }

    /** JSON starts with a bracket, a quote, a digit or a minus, or is true, false or null. */
    private fun parse(text: String): Any? =
        if (text.isEmpty() || (text[0] !in "[{\"-0123456789" && text.substringBefore(' ') !in setOf("true", "false", "null"))) {
            NOT_JSON
        } else {
            plain(JSONTokener(text).nextValue())
        }

    /** JSON as the Dart side's values: lists, maps, 64-bit integers; `{"tag":N,"value":V}` is a plugin's own value. */
    private fun plain(value: Any?): Any? =
        when (value) {
            JSONObject.NULL, null -> null
            is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
            is JSONObject ->
                if (value.length() == 2 && value.opt("tag") is Int && value.has("value")) {
                    DartSide.Tagged(value.getInt("tag"), plain(value.get("value")))
                } else {
                    value.keys().asSequence().associateWith { plain(value.get(it)) }
                }
            is Int -> value.toLong()
            else -> value
        }

    private companion object {
        val NOT_JSON = Any()
    }
}
