/*
 * Dispatches platform-channel traffic for several plugin bridges from one class, choosing
 * behaviour by the integer kind and casting target to whatever that kind needs. Incoming messages
 * arrive in onMessage. It decodes a positional argument list, calls into camera, sign-in, video,
 * web-view or session objects, and replies with either a one-element success list or a
 * three-element error list of code, message and details. reply turns such lists coming back from
 * the other side into Result values for a stored callback. onComplete, d, accept and run adapt
 * task completion, future completers, hints and scopes to the same target. A kind that does not
 * match its target fails with ClassCastException at the cast.
 */
package app.pigeon

import android.accounts.Account
import android.app.Activity
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Display
import android.webkit.WebStorage
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.DisplayOrientedMeteringPointFactory

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.android.replay.capture.SessionCaptureStrategy
import io.sentry.hints.Enqueable
import io.sentry.transport.AsyncHttpTransport
import io.sentry.util.HintUtils

import java.security.cert.Certificate
import java.security.cert.CertificateEncodingException
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor

import app.core.CoreMessages
import app.core.CorePlugin
import app.googlesignin.GoogleSignInPlugin
import app.googlesignin.ReplyResult
import app.plugin.HostApiImpl
import app.plugin.Messages
import app.videoplayer.VideoPlayer
import app.videoplayer.VideoPlayerUtils
import app.webview.CertificateProxyApi
import app.webview.PigeonError
import app.webview.WebStorageApi
import app.webview.WebStorageProxyApi
import io.flutter.plugin.common.BasicMessageChannel
import androidx.camera.video.QualitySelector
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.internal.Storage
import com.google.android.gms.common.api.internal.ApiExceptionMapper
import androidx.media3.common.Player
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi

/**
 * kind is fixed at construction and must agree with target's type. Each method tests only the
 * kinds it handles and sends every other value to its else branch, so for example kind 5 reaching
 * onMessage is treated as the web-storage case.
 */
class MessageHandler(val kind: Int, val target: Any) : BasicMessageChannel.MessageHandler<Any?>, BasicMessageChannel.Reply<Any?>, OnCompleteListener<Any?>, l0.b_2.c_2,
    ScopeCallback, HintUtils.SentryConsumer<Any?> {

    /**
     * No kind check is made, so an object that is not an Enqueable throws ClassCastException here.
     */
    override fun accept(o: Any) {
        (o as Enqueable).markEnqueued()
    }

    /**
     * Stores the completer in the target future and returns a label string built from it. Kind 6
     * writes field p of an S.w_2.a_2, and every other kind writes field k of a Z.f0_2.
     */
    override fun d(completer: l0.b_2.a_2?): Any? {
        when (kind) {
            6 -> {
                val future = target as S.w_2.a_2
                future.p = completer
                return "SettableFuture hashCode: " + future.hashCode()
            }

            else -> {
                val future = target as Z.f0_2
                future.k = completer
                return "ReleasedFuture " + future
            }
        }
    }

    /**
     * Decodes the answer to an outgoing call. A list of size 0 or 1 means success, a longer list
     * is read as code, message and details, and anything that is not a list means the channel
     * could not be reached. For example [null] yields success, while ["bad-arg", "msg", null]
     * yields a failure carrying those three values.
     */
    override fun reply(o: Any?) {
        when (kind) {
            // Kind 4 reports failures as CameraXError; every other kind uses PigeonError with the
            // same three fields.
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (Result<Unit>) -> Unit
                if (o is List<*>) {
                    if (o.size <= 1) {
                        callback(Result.success(Unit))
                        return
                    }
                    callback(Result.failure(CameraXError(o[0] as String, o[1] as String, o[2] as String?)))
                } else {
                    // A reply that is not a list, including null, becomes a channel-error naming
                    // the video record event channel, with empty details.
                    callback(
                        Result.failure(
                            CameraXError(
                                "channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoRecordEventListener.onEvent'.",
                                ""
                            )
                        )
                    )
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (Result<Unit>) -> Unit
                if (o is List<*>) {
                    if (o.size > 1) {
                        callback(Result.failure(PigeonError(o[0] as String, o[1] as String, o[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    // As in the kind 4 branch, a reply that is not a list becomes a channel-error,
                    // here naming the private key constructor channel.
                    callback(
                        Result.failure(
                            PigeonError(
                                "channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PrivateKey.pigeon_newInstance'.",
                                ""
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Each kind decodes its arguments from a list by position and answers through reply, with two
     * exceptions. Kind 0 answers later from a future callback, and kind 7 answers through the
     * ReplyResult given to the sign-in delegate.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onMessage(o: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            0 -> {
                val it = o as List<Any?>
                val cameraControl = it[0] as CameraControl
                val exposureIndex = it[1] as Long
                val callback = ResultCallback(reply, 0)
                val api: CameraControlApi = target as CameraControlProxyApi
                // The Long from the channel is narrowed with toInt, which keeps only the low 32
                // bits, so a value outside the Int range wraps instead of failing.
                val future: ListenableFuture<Int> = cameraControl.setExposureCompensationIndex(exposureIndex.toInt())
                val futureCallback = FutureResultCallback(callback)
                val mainExecutor: Executor = api.pigeonRegistrar.context.mainExecutor
                // The callback runs on the context's main executor once the camera settles the
                // future. ResultCallback kind 0 then formats a CameraXError failure with its
                // details.
                Futures.addCallback(future, futureCallback, mainExecutor)
            }

            1 -> {
                val api: DisplayOrientedMeteringPointFactoryApi = target as DisplayOrientedMeteringPointFactoryProxyApi
                val it = o as List<Any?>
                val identifier = it[0] as Long
                val cameraInfo = it[1] as CameraInfo
                val pointWidth = it[2] as Double
                val pointHeight = it[3] as Double
                var wrapped: List<Any?>
                try {
                    val registrar = api.pigeonRegistrar
                    val instanceManager = registrar.instanceManager
                    // A missing display becomes an IllegalStateException, which the catch below
                    // reports with code "IllegalStateException".
                    val display: Display = registrar.getDisplay()
                        ?: throw IllegalStateException("A Display could not be retrieved.")
                    // The channel doubles are narrowed to Float for the factory's point width and
                    // height.
                    val factory = DisplayOrientedMeteringPointFactory(
                        display,
                        cameraInfo,
                        pointWidth.toFloat(),
                        pointHeight.toFloat()
                    )
                    // The new factory is registered under the caller's identifier so that later
                    // messages can refer to it.
                    instanceManager.addInstance(identifier, factory)
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    // Errors are sent as three elements. A CameraXError keeps its own code,
                    // message and details; any other Throwable reports its simple class name, its
                    // toString, and its cause with stack trace.
                    wrapped = if (exception is CameraXError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }

            2 -> {
                val api = target as LiveDataProxyApi
                val wrapper = (o as List<Any?>)[0] as LiveDataProxyApi.LiveDataWrapper
                var wrapped: List<Any?>
                try {
                    // Removes the wrapper's observers through the proxy API; success is replied as
                    // [null].
                    api.removeObservers(wrapper)
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    wrapped = if (exception is CameraXError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }

            3 -> {
                val api = target as RecorderProxyApi
                val it = o as List<Any?>
                val identifier = it[0] as Long
                // Width, height and quality selector may each be null and are passed through
                // unchanged to the default constructor.
                val preferredWidth = it[1] as Long?
                val preferredHeight = it[2] as Long?
                val preferredFormat = it[3] as QualitySelector?
                var wrapped: List<Any?>
                try {
                    // The registrar is cast to ProxyApiRegistrar to reach its instance manager; a
                    // failing cast is caught and returned as an error reply.
                    val instanceManager = (api.pigeonRegistrar as ProxyApiRegistrar).instanceManager
                    val instance = api.pigeonDefaultConstructor(preferredWidth, preferredHeight, preferredFormat)
                    instanceManager.addInstance(identifier, instance)
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    wrapped = if (exception is CameraXError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }

            7 -> {
                // This list is handed to ReplyResult along with reply; no reply is sent directly
                // in this branch.
                val wrapped = ArrayList<Any?>()
                val scopes = (o as ArrayList<*>)[0] as List<*>
                val result = ReplyResult(wrapped, reply)
                val delegate = target as GoogleSignInPlugin.Delegate
                // Registers requestScopes as the pending operation before any other work. Both
                // finishWithError and the success path below resolve through that stored result.
                delegate.checkAndSetPendingOperation("requestScopes", null, null, result, null, null)
                val storage = Storage.a(delegate.context)
                // The account is read while holding the storage object's monitor.
                val account: GoogleSignInAccount? = synchronized(storage) {
                    storage.b
                }
                // Without a stored account the call ends with sign_in_required and no sign-in
                // screen is launched.
                if (account == null) {
                    delegate.finishWithError("sign_in_required", "No account to grant scopes.")
                } else {
                    // Scopes requested but not yet granted to the signed-in account
                    val missingScopes = ArrayList<Scope>()
                    // Each requested name is wrapped in a one-element set and checked against a
                    // HashSet copy of account.x. Names already contained are skipped, so
                    // requesting [a, b] when only a is present leaves missingScopes as [b].
                    for (scopeName in scopes) {
                        val requested = arrayOfNulls<Scope>(1)
                        val scope = Scope(1, scopeName as String)
                        requested[0] = scope
                        val requestedSet = HashSet<Scope?>()
                        Collections.addAll(requestedSet, *requested)
                        val grantedScopes = account.x
                        if (!HashSet(grantedScopes).containsAll(requestedSet)) {
                            missingScopes.add(scope)
                        }
                    }
                    var signInAccount: Account? = null
                    // When no scope is missing, the pending result completes with true and is
                    // cleared without showing any UI. requireNonNull throws if the pending
                    // operation holds no result.
                    if (missingScopes.isEmpty()) {
                        val pendingResult = delegate.pendingOperation.result
                        Objects.requireNonNull(pendingResult)
                        pendingResult.success(true)
                        delegate.pendingOperation = null
                    } else {
                        // Otherwise a sign-in request is built for the missing scopes only.
                        val activity: Activity = delegate.activity
                        val extraScopes = missingScopes.toTypedArray()
                        Preconditions.checkNotNull(activity, "Please provide a non-null Activity")
                        Preconditions.checkNotNull(extraScopes, "Please provide at least one scope")
                        val scopeSet = HashSet<Scope>()
                        // The first scope is added and then all of them. The HashSet drops the
                        // repeat, so each missing scope appears once.
                        if (extraScopes.isNotEmpty()) {
                            scopeSet.add(extraScopes[0])
                            scopeSet.addAll(Arrays.asList(*extraScopes))
                        }
                        val email = account.c
                        // An Account is attached only when account.c is non-empty; otherwise
                        // signInAccount stays null.
                        if (!TextUtils.isEmpty(email)) {
                            Preconditions.checkNotEmpty(email)
                            Preconditions.checkNotEmpty(email)
                            signInAccount = Account(email, "com.google")
                        }
                        // GoogleSignInOptions.L is removed only when GoogleSignInOptions.M is also
                        // in the set.
                        if (scopeSet.contains(GoogleSignInOptions.M)) {
                            val scope = GoogleSignInOptions.L
                            if (scopeSet.contains(scope)) {
                                scopeSet.remove(scope)
                            }
                        }
                        val options = GoogleSignInOptions(
                            3, ArrayList(scopeSet), signInAccount, false, false,
                            false, null, null, HashMap(), null
                        )
                        val api: Api<GoogleSignInOptions> = Auth.GOOGLE_SIGN_IN_API
                        val mapper = ApiExceptionMapper(5)
                        val mainLooper: Looper = activity.mainLooper
                        Preconditions.checkNotNull(mainLooper, "Looper must not be null.")
                        val settings = GoogleApi.Settings(mapper, mainLooper)
                        // The sign-in intent is started for a result with a fixed request code;
                        // the pending operation is left set here.
                        activity.startActivityForResult(GoogleSignInClient(activity, activity, api, options, settings).d(), 53295)
                    }
                }
            }

            8 -> {
                val api = target as HostApiImpl
                var wrapped = ArrayList<Any?>()
                try {
                    // Disposes any current session and clears the field, so a second call finds
                    // null and still replies success.
                    val session = api.session
                    if (session != null) {
                        session.dispose()
                        api.session = null
                    }
                    wrapped.add(0, null)
                } catch (exception: Throwable) {
                    // Failures are formatted by Messages.wrapError, not by the inline list
                    // building used in other kinds.
                    wrapped = Messages.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            10 -> {
                val videoPlayer = target as VideoPlayer
                var wrapped: List<Any?>
                try {
                    val player = videoPlayer.exoPlayer as Player
                    // If the player is not a b1.K_2, the ClassCastException is caught and reported
                    // through VideoPlayerUtils.wrapError.
                    val playerImpl = player as b1.K_2
                    playerImpl.Y()
                    playerImpl.V(1, false)
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    wrapped = VideoPlayerUtils.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            11 -> {
                val api = target as CertificateProxyApi
                val certificate = (o as List<Any?>)[0] as Certificate
                var wrapped: List<Any?>
                try {
                    // A CertificateEncodingException is rethrown as RuntimeException, so the error
                    // reply's code is "RuntimeException" and the original exception appears as its
                    // cause.
                    val encoded: ByteArray = try {
                        certificate.encoded
                    } catch (e: CertificateEncodingException) {
                        throw RuntimeException(e)
                    }
                    // On success the reply is a one-element list holding the encoded bytes.
                    wrapped = listOf(encoded)
                } catch (exception: Throwable) {
                    // Here only PigeonError keeps its own code and details, matching the web-view
                    // error type used in reply.
                    wrapped = if (exception is PigeonError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }

            else -> {
                // Every kind not matched above lands here and registers the WebStorage.getInstance
                // result under the given identifier.
                val api: WebStorageApi = target as WebStorageProxyApi
                val identifier = (o as List<Any?>)[0] as Long
                var wrapped: List<Any?>
                try {
                    val instanceManager = api.pigeonRegistrar.instanceManager
                    val instance = WebStorage.getInstance()
                    instanceManager.addInstance(identifier, instance)
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    wrapped = if (exception is PigeonError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * A successful task passes task.result to the stored result; any other outcome passes
     * task.exception, which is null for a cancelled task.
     */
    override fun onComplete(task: Task<Any?>) {
        val registry = CorePlugin.registry
        val successful = task.isSuccessful
        @Suppress("UNCHECKED_CAST")
        val result = target as CoreMessages.Result<Any?>
        if (successful) {
            result.success(task.result)
            return
        }
        result.error(task.exception)
    }

    /**
     * Passes the target strategy and the scope to the static SessionCaptureStrategy.d.
     */
    override fun run(scope: IScope) {
        SessionCaptureStrategy.d(target as SessionCaptureStrategy, scope)
    }
}
