/*
 * Serves as a channel reply, a Function, a media listener event and a task continuation. As a
 * reply, mode 0 builds a purchase error from an error list, or a connection error for any other
 * reply. Other modes pass a Result to the captured callback. As a Function, mode 1 returns h_2.b
 * and other modes test the input list for true. The companion helper adds a matcher to a list and
 * returns a fresh one.
 */
package app.pigeon.handlers

import Y.h_2
import app.camera.bridge2.SignatureMatcher
import app.webview.PigeonError
import com.google.android.gms.tasks.Task
import io.flutter.plugin.common.BasicMessageChannel
import java.util.Objects
import com.google.android.gms.tasks.Continuation
import androidx.arch.core.util.Function
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener

// Which callback this instance acts as is chosen by mode.
class PigeonCallbackHandler(val mode: Int) :
    BasicMessageChannel.Reply<Any?>, Function<Any?, Any?>, ListenerSet.Event<Any?>, Continuation<Any?, Any?> {

    /**
     * Set only by the two-argument constructor. Outside mode 0, reply casts it to (Result<Unit>)
     * -> Unit, so it must hold such a function before a reply arrives.
     */
    private var captured: Any? = null

    /** The registrar that keeps the instances Dart creates through this handler. */
    var registrar: Any? = null

    /**
     * The captured value is the callback the webview reply is handed to.
     */
    constructor(mode: Int, captured: Any?) : this(mode) {
        this.captured = captured
    }

    /**
     * Only mode 2 is kept; the event time, name and both longs are not stored.
     */
    constructor(eventTime: AnalyticsListener.EventTime, name: String, first: Long, second: Long) : this(2)

    /**
     * Ignores the task and yields -1 in every mode.
     */
    override fun then(task: Task<Any?>): Any? = -1

    override fun reply(reply: Any?) {
        when(mode){
            0 -> {
                // A list reply of more than one item is read as code, message and details.
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val divCode = reply[0] as String?
                        val errorExtra = reply[2]

                        val pigeonError = PurchaseMessages.PurchaseError(
                            divCode,
                            reply[1] as String?,
                            errorExtra
                        )
                        Objects.toString(pigeonError)
                    }
                } else {
                    // A reply that is not a list, null included, produces the connection error for
                    // the purchase update channel.
                    Objects.toString(
                        PurchaseMessages.createConnectionError(
                            "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.onPurchasesUpdated"
                        )
                    )
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val callback = captured as (Result<Unit>) -> Unit
                // A list of more than one item carries code, message and details; a shorter list
                // means the call succeeded.
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val divCode = reply[0] as String
                        val errorMessage = reply[1] as String
                        val errorExtra = reply[2] as String?

                        callback(Result.failure(
                            PigeonError(
                                divCode,
                                errorMessage,
                                errorExtra
                            )
                        ))
                    } else {
                        // An empty list or a one-item list, for example a wrapped void result,
                        // reports success.
                        callback(Result.success(Unit))
                    }
                } else {
                    // A reply that is not a list, null included, is reported as a channel-error
                    // failure.
                    callback(Result.failure(PigeonError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission'.",
                        ""
                    )))
                }
            }
        }
    }

    /**
     * Mode 1 accepts only a null or Void input. Every other mode needs a List, so another input
     * type throws ClassCastException, and the result is whether any element equals true.
     */
    override fun apply(input: Any?): Any? = when(mode) {
        1 -> {
            input as Void?
            h_2.b
        }
        else -> (input as List<*>).contains(true)
    }

    override fun invoke(listener: Any?) {
        // Only casts the listener, so a listener of another type throws ClassCastException.
        listener as AnalyticsListener
    }

    /** An instance Dart creates; it calls back through its handler. */
    class Impl(@JvmField val api: PigeonCallbackHandler)

    companion object {
        @JvmStatic
        fun addAndCreate(list: ArrayList<SignatureMatcher>, matcher: SignatureMatcher): SignatureMatcher {
            list.add(matcher)
            // Returns a new default matcher, not the one just added to the list.
            return SignatureMatcher()
        }
    }
}
