package com.pelrofen.easytalkai

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File

/**
 * The app's start under Robolectric, with the Dart side played from a script (-Dscript=FILE):
 * one message a line, `CHANNEL JSON` for a BasicMessageChannel message or
 * `CHANNEL METHOD [JSON]` for a MethodChannel call. Each reply is printed decoded, and so is what
 * the app sends to the Dart side, which is answered with success. A permission the app asks for is
 * granted, as its user would.
 */
@RunWith(RobolectricTestRunner::class)
class ScriptPlayer {
    private lateinit var activity: MainActivity
    private var answered: Any? = null

    @Test
    fun play() {
        val script = File(checkNotNull(System.getProperty("script")) { "name the script with -Dscript=FILE" })
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = DartSide(activity.flutterEngine)
        dart.onReceive = { channel, message -> println("<- $channel $message") }
        for (line in script.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            val channel = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "").trim()
            val message = parse(rest)
            if (rest.isEmpty() || message !== NOT_JSON) {
                println("-> $channel ${if (rest.isEmpty()) null else message}")
                report(dart.send(channel, if (rest.isEmpty()) null else message)) { "reply: $it" }
            } else {
                val method = rest.substringBefore(' ')
                val arguments = rest.substringAfter(' ', "").trim().let { if (it.isEmpty()) null else parse(it) }
                println("-> $channel $method $arguments")
                report(dart.invoke(channel, method, arguments)) { envelope ->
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

    /** Runs the main looper until the reply has come, for up to five seconds. */
    private fun report(reply: DartSide.Reply, describe: (Any?) -> String) {
        val end = System.currentTimeMillis() + 5000
        shadowOf(Looper.getMainLooper()).idle()
        while (!reply.replied && System.currentTimeMillis() < end) {
            grantRequestedPermissions()
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        println(if (reply.replied) describe(reply.value) else "no reply")
    }

    /** Grants the permissions of a request not yet answered, and gives the activity the result. */
    private fun grantRequestedPermissions() {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (request === answered) return
        answered = request
        println("<- permission request ${request.requestedPermissions.toList()} granted")
        shadowOf(activity).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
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
