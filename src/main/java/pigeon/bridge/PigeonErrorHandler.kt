/*
 * Holds a kind-switched reply handler for channel replies, a Sentry before-send hook, and static
 * helpers used by the other bridge classes. e decodes a reply list with the same size rule as
 * PigeonMessageHandler: more than one element is an error, fewer is success, and a non-list is a
 * channel failure. The companion's channelFailure builds the failure results that
 * PigeonMessageHandler hands to its callbacks.
 */
package pigeon.bridge

import I.j1_2
import I.k1_2
import P5.H_2
import app.webview.G0_2
import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import io.sentry.flutter.SentryFlutterPlugin
import java.util.Objects
import kotlin.jvm.internal.Intrinsics
import io.flutter.plugin.common.BasicMessageChannel
import app.webview.PigeonError
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener

class PigeonErrorHandler : BasicMessageChannel.Reply<Any?>, ListenerSet.Event<Any?>, SentryOptions.BeforeSendCallback {
    @JvmField
    val _kind: Int

    constructor() {
        // Kind 6, like every kind other than 2, takes the second branch of e.
        _kind = 6
    }

    constructor(kind: Int, target: Any?) {
        // Only kind is kept; target is accepted and dropped.
        _kind = kind
    }

    constructor(listener: AnalyticsListener.EventTime?, flag: Boolean) {
        // Both arguments are ignored and the kind is fixed at 3.
        _kind = 3
    }

    override fun reply(reply: Any?) {
        when (_kind) {
            // Decodes an error list into a V5.Messages.FlutterError, or builds one from the channel
            // name when the reply is not a list, and passes it to Objects.toString. A success reply
            // does nothing here.
            2 -> {
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String?
                        val message = reply[1] as String?
                        val details = reply[2]
                        Objects.toString(V5.Messages.FlutterError(code, message, details))
                    }
                } else {
                    Objects.toString(V5.Messages.a("dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling"))
                }
            }
            else -> {
                if (reply is List<*>) {
                    // reply[2] is read whenever the list has two or more elements, so error lists
                    // need three entries.
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure<Unit>(PigeonError(code, message, details))
                        G0_2.a_2.c
                    } else {
                        G0_2.a_2.c
                    }
                } else {
                    Result.failure<Unit>(
                        PigeonError(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError'.",
                            ""
                        )
                    )
                    G0_2.a_2.c
                }
            }
        }
    }

    /**
     * Sentry calls this before sending each event, and SentryFlutterPlugin.Companion.d decides the
     * result. A null return makes Sentry drop the event.
     */
    override fun execute(event: SentryEvent, hint: Hint): SentryEvent? {
        return SentryFlutterPlugin.Companion.d(event, hint)
    }

    override fun invoke(listener: Any?) {
        listener as AnalyticsListener
    }

    companion object {
        // Returns 1 for "Brightness.light" and 2 for "Brightness.dark".
        @JvmStatic
        fun parseBrightness(value: String?): Int {
            // For each value the sequence yields, 1 and 2 map to their names and anything else
            // throws NullPointerException. For example, "Brightness.dark" fails against 1, matches
            // on 2, and returns 2.
            for (brightness in androidx.datastore.preferences.protobuf.t_2.c(2)) {
                val name: String
                if (brightness != 1) {
                    if (brightness != 2) {
                        throw NullPointerException()
                    }
                    name = "Brightness.dark"
                } else {
                    name = "Brightness.light"
                }
                if (name == value) {
                    return brightness
                }
            }
            // Reached for a null value or any string that matches no name.
            throw NoSuchFieldException("No such Brightness: " + value)
        }

        @JvmStatic
        fun channelFailure(
            channelName: String?,
            parameterName: String,
            code: String,
            message: String,
            details: String
        ): Result<Unit> {
            // Throws NullPointerException naming parameterName when channelName is null. Otherwise
            // the result is always a failure holding an H_2 of code, message and details.
            Intrinsics.checkNotNullParameter(channelName, parameterName)
            return Result.failure(H_2(code, message, details))
        }

        @JvmStatic
        fun addBoth(
            firstKey: k1_2.d_2,
            firstValue: k1_2.b_2,
            builder: j1_2,
            secondKey: k1_2.d_2,
            secondValue: k1_2.b_2
        ) {
            // The first pair is added to the builder before the second.
            builder.a(k1_2.a(firstKey, firstValue))
            builder.a(k1_2.a(secondKey, secondValue))
        }

        @JvmStatic
        fun appendAll(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
            // StringBuilder appends a null String as the text "null", so null arguments are not
            // skipped.
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
        }
    }
}
