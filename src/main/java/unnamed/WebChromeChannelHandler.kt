/*
 * Groups unrelated callbacks in one class. apply lists the transport contexts that still have
 * events, f answers through Q5.j_2 and may end the process, b builds an f5.k_2, and e hands a
 * channel reply chosen by kind to the callback given as target. The listener constructor always sets kind 2, so those instances take e's
 * non-3 branch.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.webview.PigeonError
import com.google.android.gms.internal.play_billing.I1_2
import kotlin.system.exitProcess
import io.flutter.plugin.common.BasicMessageChannel
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener

class WebChromeChannelHandler(@JvmField val kind: Int) :
	BasicMessageChannel.MessageHandler<Any?>,
	ListenerSet.Event<Any?>,
	BasicMessageChannel.Reply<Any?>,
	f3.l_2.a_2,
	f5.j_2 {
	private var callback: Any? = null

	constructor(
		kind: Int,
		target: Any?,
	) : this(kind) {
		callback = target
	}

	constructor(
		listener: AnalyticsListener.EventTime?,
		source: U0.F_2?,
	) : this(2)

	/**
	 * The join keeps only contexts that at least one event refers to, and distinct removes the
	 * repeats when a context has several events. The cursor goes, with the row mapper ProtoHandler, to f3.l_2.E.
	 */
	override fun apply(context: Any?): Any? =
		f3.l_2.E(
			(context as SQLiteDatabase).rawQuery(
				"SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
				arrayOf<String>(),
			),
			app.playback.metrics.ProtoHandler(4),
		) as List<*>?

	override fun onMessage(
		message: Any?,
		reply: BasicMessageChannel.Reply<Any?>,
	) {
		// This call runs before the exit check, because exitProcess below never returns.
		Q5.j_2(reply, 1).invoke(Result.success(Unit))

		val activity = R2.a_2.a()

		// With no activity, or one that is already finishing, the method just returns and the
		// process keeps running.
		if (activity != null && !activity.isFinishing) {
			activity.finishAndRemoveTask()
			exitProcess(0)
		}
	}

	override fun b(
		context: Context?,
		options: f5.a_2?,
	): f5.g_2 = f5.k_2(context, options)

	override fun reply(message: Any?) {
		@Suppress("UNCHECKED_CAST")
		val callback = callback as (Result<Unit>) -> Unit
		// Kind 3 answers onConsoleMessage and any other kind answers onReceivedClientCertRequest.
		// Both use the same list rules: two or more items mean an error and fewer mean success.
		when (kind) {
			3 -> {
				if (message is List<*>) {
					if (message.size > 1) {
						val (code, details, message) = message

						code as String
						details as String
						message as String?

						callback(Result.failure(PigeonError(code, details, message)))
					} else {
						callback(Result.success(Unit))
					}
				} else {
					callback(Result.failure(PigeonError(
						"channel-error",
						"Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onConsoleMessage'.",
						"",
					)))
				}
			}

			else -> {
				if (message is List<*>) {
					if (message.size > 1) {
						val (code, details, message) = message

						code as String
						details as String
						message as String?

						callback(Result.failure(PigeonError(code, details, message)))
					} else {
						callback(Result.success(Unit))
					}
				} else {
					callback(Result.failure(PigeonError(
						"channel-error",
						"Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest'.",
						"",
					)))
				}
			}
		}
	}

	override fun invoke(o: Any?) {
		// The listener event carries no action.
		o as AnalyticsListener
	}

	companion object {
		/**
		 * Adds I1_2.e(i) to j and k.
		 */
		@JvmStatic
		fun sumSerializedSize(
			i: Int,
			j: Int,
			k: Int,
		): Int = I1_2.e(i) + j + k
	}
}
