/*
 * Serves several unrelated callback interfaces from one class, with the type field choosing
 * behaviour in the methods that read it. The first two secondary constructors ignore their
 * arguments and fix type at 0 or 1, and the third passes type through. Only reply and invoke
 * depend on type. getScore ranks codecs, apply turns database rows into backend contexts, reply
 * turns a channel answer into a result, and parseKey turns a serialized AES-CMAC key into a key
 * object.
 */
package app.playback.metrics

import android.database.Cursor
import android.util.Base64
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.source.LoadEventInfo
import app.secret.SecretKeyBytes
import app.webview.PigeonError
import backends.BackendContext
import cmacproto.CmacKeyProto
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.util.Bytes
import eventstore.SqlEventStore
import io.flutter.plugin.common.BasicMessageChannel
import java.security.GeneralSecurityException
import keyparsing.ProtoKeyParser
import keyparsing.SerializedKey
import keys.CryptoKey
import mac.CmacKey
import mac.CmacParameters
import mac.CmacVariants
import mediacodec.CodecInfo
import mediacodec.CodecSelector
import priority.PriorityCodes
import unnamed.TextUtil

class ProtoHandler(@JvmField val type: Int) : ListenerSet.Event<PlaybackListener>,
    BasicMessageChannel.Reply<Any?>, SqlEventStore.Function<Cursor, List<BackendContext>>,
    CodecSelector.ScoreProvider<CodecInfo>, ProtoKeyParser.ParseFunction {

    constructor(eventTime: PlaybackListener.EventTime, loadInfo: LoadEventInfo) : this(0)

    constructor(eventTime: PlaybackListener.EventTime, flag: Boolean) : this(1)

    constructor(callback: Function1<*, *>, type: Int) : this(type)

    /**
     * Scores 1 when the codec name starts with OMX.google or c2.android, otherwise 0; for example
     * c2.android.aac.decoder scores 1 and c2.vendor.aac.decoder scores 0.
     */
    override fun getScore(codecInfo: CodecInfo): Int {
        val name = codecInfo.name
        if (!name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
            return 0
        }
        return 1
    }

    /**
     * Reads from the cursor's current position to the end and makes one BackendContext per row:
     * column 1 is the name, column 2 the priority code and column 3 optional Base64 extras. An
     * empty cursor gives an empty list.
     */
    override fun apply(cursor: Cursor): List<BackendContext> {
        val list = ArrayList<BackendContext>()
        while (cursor.moveToNext()) {
            // A null name throws, so no list is returned even if earlier rows were read.
            val backendName = cursor.getString(1)
                ?: throw NullPointerException("Null backendName")
            val priority = PriorityCodes.fromCode(cursor.getInt(2))
            val extras = cursor.getString(3)
            // Flag 0 is Base64.DEFAULT; null extras stay null rather than becoming an empty array.
            val extrasBytes = if (extras == null) null else Base64.decode(extras, 0)
            list.add(BackendContext(backendName, extrasBytes, priority))
        }
        return list
    }

    /**
     * Type 2 reports on the geolocation prompt channel, and every other type reports on the
     * requestLoading channel.
     */
    override fun reply(reply: Any?) {
        // The callback of these channels ignores its result, so the outcome is only built.
        when (type) {
            2 ->
                if (reply is List<*>) {
                    // A list of more than one element is an error answer laid out as code, message
                    // and details; a shorter list counts as success.
                    if (reply.size > 1) {
                        Result.failure<Unit>(PigeonError(reply[0] as String, reply[1] as String, reply[2] as String?))
                    } else {
                        Result.success(Unit)
                    }
                } else {
                    // An answer that is not a list means the channel could not be reached, so a
                    // connection error naming that channel is built.
                    android.support.v4.media.session.d_2.b(
                        "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onGeolocationPermissionsShowPrompt",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onGeolocationPermissionsShowPrompt'.",
                        "")
                }
            else ->
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        Result.failure<Unit>(PigeonError(reply[0] as String, reply[1] as String, reply[2] as String?))
                    } else {
                        Result.success(Unit)
                    }
                } else {
                    android.support.v4.media.session.d_2.b(
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading'.",
                        "")
                }
        }
    }

    override fun parseKey(serialization: SerializedKey): CryptoKey {
        // This check runs before the try block, so a wrong type URL escapes as
        // IllegalArgumentException rather than GeneralSecurityException.
        if (serialization.typeUrl != "type.googleapis.com/google.crypto.tink.AesCmacKey") {
            throw IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters")
        }
        try {
            val protoKey = CmacKeyProto.parseFrom(serialization.value, ExtensionRegistryLite.getEmptyRegistry())
            if (protoKey.getVersion() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val parametersBuilder = CmacParameters.Builder()
            parametersBuilder.keySizeBytes = null
            parametersBuilder.tagSizeBytes = null
            parametersBuilder.variant = CmacParameters.Variant.NO_PREFIX
            // The key size comes from the actual key bytes, so a 32-byte key value gives 32.
            parametersBuilder.setKeySizeBytes(protoKey.getKeyValue().size())
            val tagSize = protoKey.getParams().getTagSize()
            // The tag size must be 10 to 16 inclusive; 10 and 16 pass, while 9 or 17 are rejected.
            if (tagSize < 10 || 16 < tagSize) {
                throw GeneralSecurityException(TextUtil.appendInt(tagSize, "Invalid tag size for AesCmacParameters: "))
            }
            parametersBuilder.tagSizeBytes = tagSize
            // The variant comes from the serialized output prefix type and replaces the NO_PREFIX
            // default set above.
            parametersBuilder.variant = CmacVariants.fromOutputPrefix(serialization.outputPrefixType)
            val parameters = parametersBuilder.build()

            val keyBuilder = CmacKey.Builder()
            keyBuilder.keyBytes = null
            keyBuilder.idRequirement = null
            keyBuilder.parameters = parameters
            val keyValue = protoKey.getKeyValue().toByteArray()
            // The key bytes are copied into a Bytes value and wrapped as secret key bytes.
            keyBuilder.keyBytes = SecretKeyBytes(Bytes.copyFrom(keyValue))
            keyBuilder.idRequirement = serialization.idRequirement
            return keyBuilder.build()
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing AesCmacKey failed")
        } catch (e: IllegalArgumentException) {
            throw GeneralSecurityException("Parsing AesCmacKey failed")
        }
    }

    override fun invoke(listener: PlaybackListener) {
        when (type) {
            0 -> listener.javaClass
            else -> listener.javaClass
        }
    }
}
