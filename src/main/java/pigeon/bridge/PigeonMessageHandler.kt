/*
 * Routes Pigeon platform-channel traffic through one class. `kind` picks the behaviour, and
 * `target` holds the object that behaviour acts on. Reply callbacks in e turn a reply list from
 * the other side into a Result for a callback. Message handlers in f unpack an argument list,
 * perform one action and send a wrapped list back through the reply object. Both directions use
 * one list layout: more than one element is an error of code, message and details, fewer is
 * success, and a value that is not a list means the channel could not be reached.
 */
package pigeon.bridge

import B.b0_2
import I.l0_2
import P5.A1_2
import P5.H_2
import P5.QualitySelectorProxyApi
import P5.VideoQuality
import P5.PigeonApiQualitySelector
import P5.U_2
import P5.MeteringPointFactoryProxyApi
import P5.s0_2
import P5.z0_2
import android.net.http.SslCertificate
import android.util.Log
import android.webkit.DownloadListener
import android.webkit.WebView
import app.webview.N0_2
import app.webview.g0_2
import app.webview.n0_2
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import org.json.JSONException
import org.json.JSONObject
import io.flutter.plugin.common.BasicMessageChannel
import com.google.android.gms.tasks.TaskCompletionSource
import app.webview.PigeonError
import androidx.camera.video.FallbackStrategy
import androidx.camera.core.MeteringPoint
import androidx.camera.core.MeteringPointFactory
import androidx.media3.common.util.ListenerSet

/**
 * Each instance serves only the role its kind selects. target must be of the type that branch
 * casts to, or the cast throws ClassCastException.
 */
class PigeonMessageHandler(@JvmField val kind: Int, @JvmField val target: Any?) :
    BasicMessageChannel.Reply<Any?>, BasicMessageChannel.MessageHandler<Any?>, ListenerSet.Event<Any?>, g3.b_2.a_2 {

    /**
     * Casts target to e3.m_2, calls h on its i field and always returns null.
     */
    override fun c(): Any? {
        (target as e3.m_2).i.h()
        return null
    }

    override fun reply(reply: Any?) {
        // Kinds 0, 1 and 4 have their own branches. Every other kind falls to the last branch,
        // which expects an s0_2 callback.
        when (kind) {
            0 -> {
                // Stays false when the reply is null, or when its "handled" entry is missing or
                // not a boolean, because getBoolean then throws JSONException and the catch keeps
                // the default. The value is then passed to the a method of target's b field.
                var handled = false
                if (reply != null) {
                    try {
                        handled = (reply as JSONObject).getBoolean("handled")
                    } catch (exception: JSONException) {
                        exception.toString()
                    }
                }
                ((target as A1_2).b as w5.C_2.b_2.a_2).a(handled)
            }
            1 -> {
                val callback = target as z0_2
                if (reply is List<*>) {
                    // A list of two or more elements is read as an error, and reply[2] is read
                    // unconditionally, so an error list needs three elements. An empty or
                    // one-element list, such as [null], counts as success.
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        callback.invoke(Result.failure<Unit>(H_2(code, message, details)))
                    } else {
                        callback.invoke(Result.success(Unit))
                    }
                } else {
                    // A null or non-list reply means nothing answered on the channel.
                    // channelFailure checks that the channel name is not null and yields a failure
                    // whose code is "channel-error".
                    callback.invoke(
                        PigeonErrorHandler.channelFailure(
                            "dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.removeStrongReference",
                            "channelName", "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.removeStrongReference'.",
                            ""
                        )
                    )
                }
            }
            4 -> {
                val callback = target as U_2
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        callback.invoke(Result.failure<Unit>(H_2(code, message, details)))
                    } else {
                        callback.invoke(Result.success(Unit))
                    }
                } else {
                    callback.invoke(
                        PigeonErrorHandler.channelFailure(
                            "dev.flutter.pigeon.camera_android_camerax.Recording.pigeon_newInstance",
                            "channelName", "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Recording.pigeon_newInstance'.",
                            ""
                        )
                    )
                }
            }
            else -> {
                // Unlike kinds 1 and 4, this branch wraps errors in PigeonError and builds the
                // channel failure directly, without channelFailure's not-null check.
                val callback = target as s0_2
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        callback.invoke(Result.failure<Unit>(PigeonError(code, message, details)))
                    } else {
                        callback.invoke(Result.success(Unit))
                    }
                } else {
                    callback.invoke(
                        Result.failure<Unit>(
                            PigeonError(
                                "channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance'.",
                                ""
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Each branch sends exactly one reply: [result] or [null] on success, or a three-element error
     * list, matching the size rule that e applies. Kind 5 sends its reply later from another
     * thread rather than before returning.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            2 -> {
                val api: PigeonApiQualitySelector = target as QualitySelectorProxyApi
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val quality = args[1] as VideoQuality
                val wrapped: List<Any?> = try {
                    // The instance built from the quality value is stored in api.a.c under the
                    // identifier sent by the caller, so later messages can refer to it by that
                    // number.
                    val manager = api.registrar.instanceManager
                    val qualityValue = QualitySelectorProxyApi.toQuality(quality)
                    val instance = FallbackStrategy.RuleStrategy(qualityValue, 3)
                    manager.addDartCreatedInstance(identifier, instance)
                    listOf(null)
                } catch (exception: Throwable) {
                    // Errors that already carry a code, message and details keep them. Any other
                    // Throwable is reported as its simple class name, its toString text, and a
                    // third string built by b0_2.c from its cause and stack trace.
                    if (exception is H_2) {
                        listOf(exception.a, exception.b, exception.c)
                    } else {
                        listOf(
                            exception.javaClass.simpleName, exception.toString(),
                            b0_2.c("Cause: ", exception.cause, ", Stacktrace: ", Log.getStackTraceString(exception))
                        )
                    }
                }
                reply.reply(wrapped)
            }
            3 -> {
                val api = target as MeteringPointFactoryProxyApi
                val args = message as List<Any?>
                val factory = args[0] as MeteringPointFactory
                val x = args[1] as Double
                val y = args[2] as Double
                val wrapped: List<Any?> = try {
                    // The doubles are narrowed to floats before conversion, so x 0.5 and y 0.25
                    // become 0.5f and 0.25f. The converted x and y are copied into the new
                    // MeteringPoint, whose size is always set to 0.15f.
                    val converted = factory.convertPoint(x.toFloat(), y.toFloat())
                    val meteringPoint = MeteringPoint()
                    meteringPoint.x = converted.x
                    meteringPoint.y = converted.y
                    meteringPoint.size = 0.15f
                    listOf(meteringPoint)
                } catch (exception: Throwable) {
                    if (exception is H_2) {
                        listOf(exception.a, exception.b, exception.c)
                    } else {
                        listOf(
                            exception.javaClass.simpleName, exception.toString(),
                            b0_2.c("Cause: ", exception.cause, ", Stacktrace: ", Log.getStackTraceString(exception))
                        )
                    }
                }
                reply.reply(wrapped)
            }
            5 -> {
                // Collects the result that resultHandler later passes to reply; this method itself
                // sends nothing.
                val results = ArrayList<Any?>()
                val args = message as ArrayList<*>
                val appName = args[0] as String?
                val enabled = args[1] as Boolean?
                val resultHandler = R5.i_2(results, reply)
                target as R5.FlutterFirebaseCorePlugin
                val completion = TaskCompletionSource<Any?>()
                // The work runs on FlutterFirebasePlugin's cached thread pool and is handed
                // `completion`. The listener attached next forwards the outcome through
                // resultHandler, so the reply arrives asynchronously.
                FlutterFirebasePlugin.cachedThreadPool.execute(R5.b_2(appName, enabled, completion, 0))
                val listener = l0_2(6, resultHandler)
                completion.task.addOnCompleteListener(listener)
            }
            9 -> {
                val api = target as g0_2
                val args = message as List<Any?>
                val certificate = args[0] as SslCertificate
                val wrapped: List<Any?> = try {
                    val validNotBeforeDate = certificate.validNotBeforeDate
                    // validNotBeforeDate is a java.util.Date whose time is milliseconds since the
                    // epoch. A null date becomes a [null] reply, which the other side reads as
                    // success with no value.
                    listOf(validNotBeforeDate?.time)
                } catch (exception: Throwable) {
                    if (exception is PigeonError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName, exception.toString(),
                            b0_2.c("Cause: ", exception.cause, ", Stacktrace: ", Log.getStackTraceString(exception))
                        )
                    }
                }
                reply.reply(wrapped)
            }
            10 -> {
                val api = target as n0_2
                val args = message as List<Any?>
                val client = args[0] as n0_2.b_2
                val value = args[1] as Boolean
                val wrapped: List<Any?> = try {
                    // Only the d field of the client passed in the message changes.
                    client.d = value
                    listOf(null)
                } catch (exception: Throwable) {
                    if (exception is PigeonError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName, exception.toString(),
                            b0_2.c("Cause: ", exception.cause, ", Stacktrace: ", Log.getStackTraceString(exception))
                        )
                    }
                }
                reply.reply(wrapped)
            }
            else -> {
                // Every kind other than 2, 3, 5, 9 and 10 lands here and expects a WebView and a
                // nullable DownloadListener as its two arguments.
                val api = target as N0_2
                val args = message as List<Any?>
                val view = args[0] as WebView
                val listener = args[1] as DownloadListener?
                val wrapped: List<Any?> = try {
                    // A null listener from the caller is passed straight through to
                    // setDownloadListener.
                    view.setDownloadListener(listener)
                    listOf(null)
                } catch (exception: Throwable) {
                    if (exception is PigeonError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName, exception.toString(),
                            b0_2.c("Cause: ", exception.cause, ", Stacktrace: ", Log.getStackTraceString(exception))
                        )
                    }
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * Casts the listener to U0.z_2 and calls its o method with target, which must be a W0.c_2.
     */
    override fun invoke(listener: Any?) {
        (listener as U0.z_2).o(target as W0.c_2)
    }
}
