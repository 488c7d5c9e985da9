/*
 * Serves as one callback object for several unrelated bridges. kind chooses the behaviour, and
 * target holds whatever that behaviour needs, cast to the expected type at use time. Message
 * handlers decode an argument list from a Flutter message channel and run one platform call inside
 * try. They reply with a one-element list holding the result, or a three-element [code, message,
 * details] error list. Replies coming back from the other side become Result or ErrorLog values
 * for the waiting callback. The zoom mapping, media listener event, Firebase factory, billing and
 * completer entry points ignore kind and use target directly, so each creator must pair its kind
 * with a matching target.
 */
package app.camera.bridge2

import android.net.http.SslError
import android.util.Log
import android.util.Range
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import app.billing.BillingMessages
import app.billing.BillingTranslator
import app.billing.ReportingResultCallback
import app.pathprovider.PathProviderApiImpl
import app.pathprovider.PathProviderMessages
import app.pigeon.CameraXError
import app.pigeon.DefaultInstanceProxyApi
import app.pigeon.FailureForwarderD
import app.pigeon.PigeonAspectRatio
import app.pigeon.PreviewInstanceReply
import app.pigeon.ResolutionSelectorProxyApi
import app.result.ErrorLog
import app.storage.StorageHostApi
import app.storage.StorageMessages
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import io.flutter.plugin.common.BasicMessageChannel
import app.webview.PigeonError
import androidx.arch.core.util.Function
import androidx.camera.core.ZoomState
import androidx.camera.core.internal.ImmutableZoomState
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionFilter
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.analytics.AnalyticsListener

/**
 * Shared callback object; [kind] selects which bridged callback the instance stands for.
 */
class PigeonHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : Function<Any?, Any?>,
    BasicMessageChannel.MessageHandler<Any?>,
    BasicMessageChannel.Reply<Any?>,
    ListenerSet.Event<Any?>,
    ComponentFactory,
    l0.b_2.c_2 {

    /**
     * Builds the kind-9 handler. Only loadData is kept, as the target that invoke later hands to
     * each listener.
     */
    constructor(
        event: AnalyticsListener.EventTime,
        loadInfo: LoadEventInfo,
        loadData: MediaLoadData,
        error: IOException,
        canceled: Boolean
    ) : this(9, loadData)

    /**
     * Stores the completer in the AtomicReference held as target, replacing any earlier value, and
     * returns a fixed string.
     */
    override fun d(completer: l0.b_2.a_2): Any? {
        (target as AtomicReference<Any?>).set(completer)
        return "mReleasedFuture"
    }

    /**
     * Always calls success, even for a failed billing result. The outcome travels inside the
     * translated result message, and the token is left empty.
     */
    fun onBillingResult(result: com.android.billingclient.api.BillingResult) {
        val pigeonResponse = BillingTranslator.toResultMessage(result)
        (target as ReportingResultCallback).success(BillingMessages.ReportingResponse().apply {
            this.billingResult = pigeonResponse
            this.token = ""
        })
    }

    /**
     * Kind-0 mapping used by CameraZoomControl. It keeps the zoom ratio, takes max and min from
     * the Range target, and recomputes linear zoom with inverseLerp. Example: ratio 2 with range
     * [1, 4] becomes ratio 2, max 4, min 1 and linear ≈ 0.667.
     */
    override fun apply(o: Any?): Any? {
        val zoomState = o as ZoomState
        val range = target as Range<Float>
        return ImmutableZoomState(
            zoomState.zoomRatio,
            range.upper,
            range.lower,
            CameraZoomControl.Companion.inverseLerp(
                zoomState.zoomRatio,
                range.lower,
                range.upper
            )
        )
    }

    /**
     * target must be the MediaLoadData given to the kind-9 constructor, and each listener receives
     * it through g.
     */
    override fun invoke(p0: Any?) {
        (p0 as AnalyticsListener).g(target as MediaLoadData)
    }

    override fun create(u: ComponentContainer): Any? {
        return FirebaseMessagingRegistrar.a(
            target as Qualified<*>,
            u
        )
    }

    /**
     * Decodes the other side's reply. A list of more than one element is an error, with code,
     * message and details at indices 0 to 2. A shorter list, even an empty one, is success.
     * Anything else, including null, becomes a channel-error naming the channel that could not be
     * reached.
     */
    override fun reply(message: Any?) {
        when (kind) {
            // Kind 4 completes a PreviewInstanceReply with a Result of Unit, using CameraXError
            // for failures.
            4 -> if (message is List<*>) {
                if (message.size > 1) {
                    (target as PreviewInstanceReply).invoke(
                        Result.failure<Unit>(
                            CameraXError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    )
                } else {
                    (target as PreviewInstanceReply).invoke(Result.success(Unit))
                }
            } else {
                (target as PreviewInstanceReply).invoke(
                    Result.failure<Unit>(
                        CameraXError(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Preview.pigeon_newInstance'.",
                            ""
                        )
                    )
                )
            }

            // Kind 10 follows the same rules but builds PigeonError for a target of c6.f_2.
            10 -> if (message is List<*>) {
                if (message.size > 1) {
                    (target as c6.f_2).invoke(
                        Result.failure<Unit>(
                            PigeonError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    )
                } else {
                    (target as c6.f_2).invoke(Result.success(Unit))
                }
            } else {
                (target as c6.f_2).invoke(
                    Result.failure<Unit>(
                        PigeonError(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.",
                            ""
                        )
                    )
                )
            }

            else -> if (message is List<*>) {
                // Every other kind wraps the outcome in ErrorLog for a FailureForwarderD. Success
                // carries Unit, and an error carries ErrorLog.Failed around a PigeonError.
                if (message.size > 1) {
                    (target as FailureForwarderD).invoke(
                        ErrorLog(ErrorLog.Failed(
                            PigeonError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        ))
                    )
                } else {
                    (target as FailureForwarderD).invoke(ErrorLog(Unit))
                }
            } else {
                (target as FailureForwarderD).invoke(
                    ErrorLog(ErrorLog.Failed(
                        PigeonError(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance'.",
                            ""
                        )
                    ))
                )
            }
        }
    }

    /**
     * Each branch casts its arguments before entering try, so a message of the wrong shape throws
     * out of onMessage and no reply is sent. Only failures of the platform call itself are turned
     * into error lists. When the casts succeed, each branch sends exactly one reply.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            // Converts the strategy's a value to the bridged enum. -1, 0 and 1 map to default, 4:3
            // and 16:9, and anything else maps to UNKNOWN. For example, a of 1 replies
            // [RATIO16TO9].
            1 -> {
                val args = message as List<Any?>
                val aspectRatioArg = args.get(0) as AspectRatioStrategy
                var wrapped: List<Any?> = listOf()
                try {
                    wrapped = listOf<Any?>(
                        run {
                            val kotlinValue = when (aspectRatioArg.a) {
                                -1 -> PigeonAspectRatio.RATIO_DEFAULT
                                0 -> PigeonAspectRatio.RATIO4TO3
                                1 -> PigeonAspectRatio.RATIO16TO9
                                else -> PigeonAspectRatio.UNKNOWN
                            }
                            kotlinValue
                        })
                } catch (e: Throwable) {
                    wrapped = wrapCameraXError(e)
                }
                reply.reply(wrapped)
            }

            // Registers the fixed instance B.w_2.c under the identifier chosen on the Dart side
            // and replies [null]. A failure from the instance manager becomes an error list.
            2 -> {
                val api = target as DefaultInstanceProxyApi
                val args = message as List<Any?>
                val identifierArg = args.get(0) as Long
                var wrapped: List<Any?> = listOf()
                try {
                    api.pigeonRegistrar.instanceManager.addDartCreatedInstance(identifierArg, B.w_2.c)
                    wrapped = listOf<Any?>(null)
                } catch (e: Throwable) {
                    wrapped = wrapCameraXError(e)
                }
                reply.reply(wrapped)
            }

            // Wraps the single struct argument in a new B.N_2 and replies with it.
            3 -> {
                val args = message as List<Any?>
                val structArg = args.get(0) as B.N_2.a_2
                var wrapped: List<Any?> = listOf()
                try {
                    wrapped = listOf<Any?>(B.N_2(structArg))
                } catch (e: Throwable) {
                    wrapped = wrapCameraXError(e)
                }
                reply.reply(wrapped)
            }

            // Arguments arrive as [identifier, filter, strategy, aspect ratio]. Only the
            // identifier must be present; the other three may be null.
            5 -> {
                val api = target as ResolutionSelectorProxyApi
                val args = message as List<Any?>
                val identifierArg = args.get(0) as Long
                val optionsArg = args.get(1) as ResolutionFilter?
                val selectorArg = args.get(2) as ResolutionStrategy?
                val aspectRatioArg = args.get(3) as AspectRatioStrategy?
                var wrapped: List<Any?> = listOf()
                try {
                    // A null aspect ratio is replaced with the default AspectRatioStrategy.c before the
                    // instance is stored. Selector and options stay nullable.
                    api.pigeonRegistrar.instanceManager.addDartCreatedInstance(
                        identifierArg,
                        ResolutionSelector(
                            if (aspectRatioArg == null) AspectRatioStrategy.c else aspectRatioArg,
                            selectorArg,
                            optionsArg
                        )
                    )
                    wrapped = listOf<Any?>(null)
                } catch (e: Throwable) {
                    wrapped = wrapCameraXError(e)
                }
                reply.reply(wrapped)
            }

            // Ignores the message. It replies with the path of the app's external files directory,
            // or [null] when the platform returns no directory, for example when shared storage is
            // unavailable.
            7 -> {
                val api = target as PathProviderApiImpl
                var wrapped = ArrayList<Any?>()
                try {
                    val externalFilesDir = api.context.getExternalFilesDir(null)
                    wrapped.add(0, externalFilesDir?.absolutePath)
                } catch (e: Throwable) {
                    wrapped = PathProviderMessages.wrapError(e)
                }
                reply.reply(wrapped)
            }

            // Expects an ArrayList of [uri, headers], both nullable; a List of another class fails
            // the cast. It replies with what api.fetch returns, and errors are shaped by
            // StorageMessages.wrapError.
            8 -> {
                val api = target as StorageHostApi
                var wrapped = ArrayList<Any?>()
                val args = message as ArrayList<Any?>
                val uriArg = args.get(0) as String?
                val headers = args.get(1) as List<Any?>?
                try {
                    wrapped.add(0, api.fetch(uriArg, headers))
                } catch (e: Throwable) {
                    wrapped = StorageMessages.wrapError(e)
                }
                reply.reply(wrapped)
            }

            // Tells the WebChromeClient callback that the custom view was hidden, then replies
            // [null].
            11 -> {
                val args = message as List<Any?>
                val callbackArg = args.get(0) as WebChromeClient.CustomViewCallback
                var wrapped: List<Any?> = listOf()
                try {
                    callbackArg.onCustomViewHidden()
                    wrapped = listOf<Any?>(null)
                } catch (e: Throwable) {
                    wrapped = wrapError(e)
                }
                reply.reply(wrapped)
            }

            // Replies [hasError(code)] for the SSL code matching the enum's position. Example:
            // ordinal 1 becomes SSL_EXPIRED. Ordinal 6 has no platform code, so its
            // IllegalArgumentException is caught and sent back as an error list.
            12 -> {
                val args = message as List<Any?>
                val errorArg = args.get(0) as SslError
                val codeArg = args.get(1) as c6.j0_2
                var wrapped: List<Any?> = listOf()
                try {
                    // Map the bridged error type to the platform SslError code.
                    val result = when (codeArg.ordinal) {
                        0 -> SslError.SSL_DATE_INVALID
                        1 -> SslError.SSL_EXPIRED
                        2 -> SslError.SSL_IDMISMATCH
                        3 -> SslError.SSL_INVALID
                        4 -> SslError.SSL_NOTYETVALID
                        5 -> SslError.SSL_UNTRUSTED
                        6 -> throw IllegalArgumentException(
                            "$codeArg doesn't represent a native value."
                        )
                        else -> -1
                    }
                    wrapped = listOf<Any?>(errorArg.hasError(result))
                } catch (e: Throwable) {
                    wrapped = wrapError(e)
                }
                reply.reply(wrapped)
            }

            // Sets DOM storage on the WebSettings from the boolean argument and replies [null].
            13 -> {
                val args = message as List<Any?>
                val webSettingsArg = args.get(0) as WebSettings
                val flagArg = args.get(1) as Boolean
                var wrapped: List<Any?> = listOf()
                try {
                    webSettingsArg.setDomStorageEnabled(flagArg)
                    wrapped = listOf<Any?>(null)
                } catch (e: Throwable) {
                    wrapped = wrapError(e)
                }
                reply.reply(wrapped)
            }

            else -> {
                // Default branch replies with the WebView's current url, which may be null when
                // nothing is loaded.
                val args = message as List<Any?>
                val instanceArg = args.get(0) as WebView
                var wrapped: List<Any?> = listOf()
                try {
                    wrapped = listOf<Any?>(instanceArg.url)
                } catch (e: Throwable) {
                    wrapped = wrapError(e)
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * Builds the three-element error list the Dart side expects. A CameraXError supplies its own
     * code, message and details. Any other throwable gives its simple class name, its toString,
     * and a details string holding its cause and stack trace.
     */
    private fun wrapCameraXError(exception: Throwable): List<Any?> {
        return if (exception is CameraXError) {
            listOf(exception.code, exception.message, exception.details)
        } else {
            listOf(
                exception.javaClass.simpleName,
                exception.toString(),
                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
            )
        }
    }

    /**
     * Same three-element shape as wrapCameraXError, but PigeonError supplies the fields as-is.
     */
    private fun wrapError(exception: Throwable): List<Any?> {
        // Only this PigeonError test differs from wrapCameraXError; the fallback fields are built
        // identically.
        return if (exception is PigeonError) {
            listOf(exception.code, exception.message, exception.details)
        } else {
            listOf(
                exception.javaClass.simpleName,
                exception.toString(),
                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
            )
        }
    }
}
