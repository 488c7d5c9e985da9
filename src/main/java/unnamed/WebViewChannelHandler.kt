/*
 * Bundles unrelated callbacks in one class. h parses a serialized XChaCha20Poly1305 key into an
 * f4.J_2 result, and f passes the reply to Q5.j_2. e handles a channel reply whose channel depends
 * on kind, and the companion holds a size sum and a string helper. Only e reads kind; the
 * secondary constructors discard their other arguments.
 */
package unnamed

import java.io.Serializable
import java.security.GeneralSecurityException

class WebViewChannelHandler(@JvmField val kind: Int) :
	K5.b_2.c_2,
	X0.n_2.a_2,
	K5.b_2.d_2,
	l4.b_2.a_2,
	k1.m_2.b_2 {
	constructor(
		kind: Int,
		target: Any?,
	) : this(kind)

	constructor(
		listener: c1.b_2.a_2?,
		s: Serializable?,
		kind: Int,
	) : this(kind)

	override fun h(serialization: l4.s_2): H6.g_2 {
		// The type URL must match exactly, so any other key type is rejected before any bytes are
		// parsed.
		if (!serialization.a.equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
			throw IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters")
		}
		try {
			val key = q4.K_2.G(serialization.c, com.google.crypto.tink.shaded.protobuf.o_2.a())

			// Only version 0 passes; a key stored with any other version fails here.
			if (key.E() != 0) {
				throw GeneralSecurityException("Only version 0 keys are accepted")
			}

			val outputPrefixType = serialization.e
			val variant =
				when (outputPrefixType.ordinal) {
					1 -> f4.M_2.a_2.b
					2 -> f4.M_2.a_2.c
					3 -> f4.M_2.a_2.d
					4 -> f4.M_2.a_2.c
					else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.b())
				}
			val keyBytes = key.D().u()

			return f4.J_2.k(variant, e4.b_2(s4.a_2.a(keyBytes)), serialization.f)
		} catch (exception: com.google.crypto.tink.shaded.protobuf.z_2) {
			throw GeneralSecurityException("Parsing XChaCha20Poly1305Key failed")
		}
	}

	override fun f(
		message: Any?,
		reply: K5.a_2,
	) {
		Q5.j_2(reply, 1)
	}

	override fun e(message: Any?) {
		// Kind 3 handles the postMessage reply and every other kind handles the
		// onReceivedHttpError reply. In both branches, a list of two or more items is read as
		// code, details and message, a shorter list is success, and a non-list goes to d_2.b with
		// that channel's name.
		when (kind) {
			3 -> {
				if (message is List<*>) {
					if (message.size > 1) {
						val (code, details, message) = message

						code as String
						details as String
						message as String?

						Result.failure<Unit>(c6.a_2(code, details, message))
					} else {
						Result.success(Unit)
					}
				} else {
					android.support.v4.media.session.d_2.b(
						"dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
						"channelName",
						"channel-error",
						"Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage'.",
						"",
					)
				}
			}

			else -> {
				if (message is List<*>) {
					if (message.size > 1) {
						val (code, details, message) = message

						code as String
						details as String
						message as String?

						Result.failure<Unit>(c6.a_2(code, details, message))
						app.webview.G0_2.a_2.c
					} else {
						Result.success(Unit)
						app.webview.G0_2.a_2.c
					}
				} else {
					android.support.v4.media.session.d_2.b(
						"dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError",
						"channelName",
						"channel-error",
						"Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError'.",
						"",
					)
					app.webview.G0_2.a_2.c
				}
			}
		}
	}

	override fun invoke(o: Any?) {
		// The listener event carries no action.
		o as c1.b_2
	}

	companion object {
		/**
		 * Adds k_2.w(i) to the two given sizes j and k.
		 */
		@JvmStatic
		fun sumSerializedSize(
			i: Int,
			j: Int,
			k: Int,
		): Int = com.google.crypto.tink.shaded.protobuf.k_2.w(i) + j + k

		/**
		 * Appends i in decimal, so (7, "id") gives "id7".
		 */
		@JvmStatic
		fun concatWithInt(
			i: Int,
			s: String,
		): String = StringBuilder(s).append(i).toString()
	}
}
