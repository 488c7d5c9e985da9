/*
 * Implements several single-method interfaces for Sentry and channel replies, each a thin forward
 * to another call, and adds string and logging helpers. e applies the bridge's reply-list rule to
 * replies on the onScaleChanged channel: more than one element is an error, fewer is success, and
 * a non-list is a channel failure.
 */
package pigeon.bridge

import app.webview.G0_2
import io.sentry.Sentry
import io.sentry.SentryOptions
import io.sentry.hints.SubmissionResult
import io.sentry.util.HintUtils
import io.flutter.plugin.common.BasicMessageChannel
import app.webview.PigeonError
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Log
import androidx.media3.exoplayer.analytics.AnalyticsListener

class PigeonUtils : ListenerSet.Event<Any?>, BasicMessageChannel.Reply<Any?>, Sentry.OptionsConfiguration<SentryOptions>, HintUtils.SentryConsumer<Any?> {
    override fun accept(result: Any) {
        // The argument must be a SubmissionResult; RateLimiter marks it as not sent.
        (result as SubmissionResult).setResult(false)
    }

    override fun configure(options: SentryOptions) {
        // Sentry calls configure with the options being set up; external configuration is enabled.
        options.setEnableExternalConfiguration(true)
    }

    override fun reply(reply: Any?) {
        if (reply is List<*>) {
            // reply[2] is read once the list has two elements, so error lists need three.
            if (reply.size > 1) {
                val code = reply[0] as String
                val message = reply[1] as String
                val details = reply[2] as String?
                Result.failure<Unit>(PigeonError(code, message, details))
                G0_2.a_2.c
                return
            }
            G0_2.a_2.c
            return
        }
        Result.failure<Unit>(
            PigeonError(
                "channel-error",
                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onScaleChanged'.",
                ""
            )
        )
        G0_2.a_2.c
    }

    override fun invoke(listener: Any?) {
        listener as AnalyticsListener
    }

    companion object {
        @JvmStatic
        fun appendAndBuild(builder: StringBuilder, first: String?, second: String?, third: String?): String {
            // Nulls are appended as "null". The builder keeps the appended text, and its full
            // contents are returned.
            builder.append(first)
            builder.append(second)
            builder.append(third)
            return builder.toString()
        }

        @JvmStatic
        fun logWithValue(value: Int, prefix: String) {
            // The prefix comes first and the value follows in decimal, so prefix "zoom " and 3
            // give "zoom 3".
            Log.f(StringBuilder(prefix).append(value).toString())
        }

        // Maps 1..4 to the device orientation names.
        @JvmStatic
        fun orientationName(orientation: Int): String {
            // Any value outside 1 to 4 throws NullPointerException. For example, 3 fails the first
            // two checks and returns "LANDSCAPE_LEFT".
            if (orientation != 1) {
                if (orientation != 2) {
                    if (orientation != 3) {
                        if (orientation != 4) {
                            throw NullPointerException()
                        }
                        return "LANDSCAPE_RIGHT"
                    }
                    return "LANDSCAPE_LEFT"
                }
                return "PORTRAIT_DOWN"
            }
            return "PORTRAIT_UP"
        }
    }
}
