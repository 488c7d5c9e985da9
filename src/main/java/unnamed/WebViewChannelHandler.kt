/*
 * Bundles unrelated callbacks in one class. h parses a serialized XChaCha20Poly1305 key into a
 * Tink key, and f answers the reply through Q5.j_2. e hands a channel reply whose channel
 * depends on kind to the callback given as target, and the companion holds a size sum and a string
 * helper. Only e reads kind.
 */
package unnamed

import app.webview.PigeonError
import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.Key
import com.google.crypto.tink.aead.XChaCha20Poly1305Key
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.util.SecretBytes
import java.io.Serializable
import java.security.GeneralSecurityException
import io.flutter.plugin.common.BasicMessageChannel
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener

class WebViewChannelHandler(@JvmField val kind: Int) :
	BasicMessageChannel.MessageHandler<Any?>,
	ListenerSet.Event<Any?>,
	BasicMessageChannel.Reply<Any?>,
	l4.b_2.a_2,
	k1.m_2.b_2 {
	private var callback: Any? = null

	constructor(
		kind: Int,
		target: Any?,
	) : this(kind) {
		callback = target
	}

	constructor(
		listener: AnalyticsListener.EventTime?,
		s: Serializable?,
		kind: Int,
	) : this(kind)

	override fun h(serialization: l4.s_2): Key {
		// The type URL must match exactly, so any other key type is rejected before any bytes are
		// parsed.
		if (!serialization.a.equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
			throw IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters")
		}
		try {
			val key = com.google.crypto.tink.proto.XChaCha20Poly1305Key.parseFrom(serialization.c, ExtensionRegistryLite.getEmptyRegistry())

			// Only version 0 passes; a key stored with any other version fails here.
			if (key.version != 0) {
				throw GeneralSecurityException("Only version 0 keys are accepted")
			}

			val outputPrefixType = serialization.e
			val variant =
				when (outputPrefixType.ordinal) {
					1 -> XChaCha20Poly1305Parameters.Variant.TINK
					2 -> XChaCha20Poly1305Parameters.Variant.CRUNCHY
					3 -> XChaCha20Poly1305Parameters.Variant.NO_PREFIX
					4 -> XChaCha20Poly1305Parameters.Variant.CRUNCHY
					else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.number)
				}
			val keyBytes = key.keyValue.toByteArray()

			return XChaCha20Poly1305Key.create(variant, SecretBytes.copyFrom(keyBytes, InsecureSecretKeyAccess.get()), serialization.f)
		} catch (exception: InvalidProtocolBufferException) {
			throw GeneralSecurityException("Parsing XChaCha20Poly1305Key failed")
		}
	}

	override fun onMessage(
		message: Any?,
		reply: BasicMessageChannel.Reply<Any?>,
	) {
		Q5.j_2(reply, 1).invoke(Result.success(Unit))
	}

	override fun reply(message: Any?) {
		@Suppress("UNCHECKED_CAST")
		val callback = callback as (Result<Unit>) -> Unit
		// Kind 3 handles the postMessage reply and every other kind handles the
		// onReceivedHttpError reply. In both branches, a list of two or more items is read as
		// code, details and message, a shorter list is success, and a non-list is that channel's
		// channel-error; each outcome is handed to the callback.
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
						"Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage'.",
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
						"Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError'.",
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
		 * Adds k_2.w(i) to the two given sizes j and k.
		 */
		@JvmStatic
		fun sumSerializedSize(
			i: Int,
			j: Int,
			k: Int,
		): Int = CodedOutputStream.computeUInt32SizeNoTag(i) + j + k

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
