/*
 * Routes several unrelated platform-channel and callback entry points through one class, choosing
 * behaviour by the messageType integer fixed at construction and casting target to the type each
 * branch expects. Most onMessage branches decode a Dart argument list, run one platform call and
 * reply with a one-element list on success or a three-element [code, message, details] list on
 * failure. reply does the reverse, turning such lists from Dart into Result values for Kotlin
 * callbacks. d hands a completer to a camera object or an executor and returns a label, create
 * builds a heartbeat controller from a component container, and onComplete cancels a scheduled
 * future. A messageType paired with the wrong kind of target fails with ClassCastException at the
 * branch's cast.
 */
package app.camera.bridge2

import I.H0_2

import L3.H2_2

import P5.N2_2
import P5.PigeonApiCameraCharacteristics

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.WebSettings
import android.webkit.WebView

import analytics.AnalyticsPlugin
import app.adid.AdIdStore
import app.camera.CameraAvailabilityFetcher
import app.camera.bridge.CallbackRunner
import app.camera.lifecycle.CameraProvider
import app.codec.SharedPreferencesPigeonOptions
import app.codec.PigeonUtils
import app.codec.SharedPreferencesHost
import app.common.DeviceIdProvider
import app.googlesignin.GoogleSignInPlugin
import app.googlesignin.ReplyResult
import app.pigeon.ProviderHost
import app.pigeon.ResultCallback
import app.plugin.tasks.TaskListener
import app.videoplayer.VideoPlayer
import app.videoplayer.VideoPlayerUtils

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin

import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledFuture
import io.flutter.plugin.common.BasicMessageChannel
import com.google.android.gms.tasks.TaskCompletionSource
import app.webview.PigeonError
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController
import com.google.firebase.heartbeatinfo.HeartBeatConsumer
import com.google.firebase.platforminfo.UserAgentPublisher
import com.google.android.gms.common.internal.Preconditions
import androidx.media3.common.util.ListenerSet
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.auth.api.signin.internal.Storage
import com.google.android.gms.common.api.OptionalPendingResult
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.google.android.gms.common.internal.Objects

/**
 * messageType selects the branch in every overridden method and target is the object that branch
 * casts and acts on; these two fields are the only state, and both are set once at construction.
 */
class PigeonMessageHandler(
    @JvmField val messageType: Int,
    @JvmField val target: Any?
) : l0.b_2.c_2, ComponentFactory, BasicMessageChannel.MessageHandler<Any?>, BasicMessageChannel.Reply<Any?>, ListenerSet.Event<Any?>, OnCompleteListener<Any?> {
    /**
     * Branch 0 stores the completer, branch 19 submits work to the session's executor c, and every
     * other value submits work to availability.g; each returns a fixed label string instead of a
     * computed value.
     */
    override fun d(completer: l0.b_2.a_2): Any? {
        when (messageType) {
            0 -> {
                val repository = target as CameraStore
                // The completer is stored while holding repository.lock, so other code locking the
                // same object sees either the old completer or the new one.
                synchronized(repository.lock) {
                    repository.startManager = completer
                    return "CameraRepository-deinit"
                }
            }

            19 -> {
                val session = target as u.o_2
                try {
                    // If the executor has been shut down, execute throws
                    // RejectedExecutionException, and the catch fails the completer at once so it
                    // still receives an outcome.
                    session.c.execute(H.a0_2(12, session, completer))
                } catch (e: RejectedExecutionException) {
                    completer.d(RuntimeException("Unable to check if repeating request is available. Camera executor shut down."))
                }
                return "isRepeatingRequestAvailable"
            }

            else -> {
                val availability = target as CameraAvailabilityFetcher
                // The work runs later on availability.g; this method only queues it and returns
                // the label.
                availability.g.execute(CallbackRunner(4, availability, completer))
                return "FetchData for CameraAvailability"
            }
        }
    }

    /**
     * A Dart reply arrives as a list: one element or fewer means success, more means an error
     * whose first three entries are code, message and details; anything that is not a list is
     * reported as a channel-error naming the channel.
     */
    override fun reply(obj: Any?) {
        when (messageType) {
            3 -> {
                val callback = target as N2_2
                val result: Result<Unit>
                if (obj is List<*>) {
                    // Example: [null] yields Result.success(Unit), while ["E", "msg", null] yields
                    // a failure carrying P5.H_2("E", "msg", null).
                    if (obj.size <= 1) {
                        callback.invoke(Result.success(Unit))
                        return
                    }
                    result = Result.failure(
                        P5.H_2(obj[0] as String, obj[1] as String, obj[2] as String?)
                    )
                } else {
                    result = J5.l_2.b(
                        "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.onDeviceOrientationChanged",
                        "channelName",
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.onDeviceOrientationChanged'.",
                        ""
                    )
                }
                // Both the error result and the channel-error result reach the callback through
                // P5.c_2.b rather than by calling the callback directly.
                P5.c_2.b(result, callback)
            }

            4 -> {
                // Same decoding as branch 3, except that the callback is invoked directly with
                // each result.
                val callback = target as P5.j0_2
                if (obj is List<*>) {
                    if (obj.size > 1) {
                        callback.invoke(
                            Result.failure<Unit>(
                                P5.H_2(obj[0] as String, obj[1] as String, obj[2] as String?)
                            )
                        )
                    } else {
                        callback.invoke(Result.success(Unit))
                    }
                } else {
                    callback.invoke(
                        J5.l_2.b(
                            "dev.flutter.pigeon.camera_android_camerax.ImageProxy.pigeon_newInstance",
                            "channelName",
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ImageProxy.pigeon_newInstance'.",
                            ""
                        )
                    )
                }
            }

            else -> {
                // Fallback for every other messageType, with the same decoding as branch 4 but
                // reporting the VideoCapture channel on a non-list reply.
                val callback = target as P5.g0_2
                if (obj is List<*>) {
                    if (obj.size > 1) {
                        callback.invoke(
                            Result.failure<Unit>(
                                P5.H_2(obj[0] as String, obj[1] as String, obj[2] as String?)
                            )
                        )
                    } else {
                        callback.invoke(Result.success(Unit))
                    }
                } else {
                    callback.invoke(
                        J5.l_2.b(
                            "dev.flutter.pigeon.camera_android_camerax.VideoCapture.pigeon_newInstance",
                            "channelName",
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoCapture.pigeon_newInstance'.",
                            ""
                        )
                    )
                }
            }
        }
    }

    override fun onMessage(obj: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // flag starts true and is shared by two branches: branch 8 clears it when client.g() is
        // not 3, and branch 12 clears it when no activity handles the intent.
        var flag = true
        when (messageType) {
            2 -> {
                val api: PigeonApiCameraCharacteristics = target as P5.CameraCharacteristicsProxyApi
                val args = obj as List<Any?>
                // The id chosen on the Dart side becomes the key under which SENSOR_ORIENTATION is
                // registered with the instance manager; a successful registration replies [null].
                val pigeonId = args[0] as Long
                val wrapped: List<Any?> = try {
                    api.registrar.instanceManager.addDartCreatedInstance(pigeonId, CameraCharacteristics.SENSOR_ORIENTATION)
                    listOf(null)
                } catch (exception: Throwable) {
                    // A P5.H_2 keeps its own a, b and c as code, message and details; any other
                    // throwable is reported as its simple class name, its toString and a string
                    // joining the cause and the stack trace.
                    if (exception is P5.H_2) {
                        listOf(exception.a, exception.b, exception.c)
                    } else {
                        listOf(
                            exception.javaClass.simpleName, exception.toString(),
                            B.b0_2.c("Cause: ", exception.cause, ", Stacktrace: ", Log.getStackTraceString(exception))
                        )
                    }
                }
                reply.reply(wrapped)
            }

            5 -> {
                // target is only cast, never used; the provider whose bindings are cleared comes
                // from the message itself.
                target as ProviderHost
                val args = obj as List<Any?>
                val provider = args[0] as CameraProvider
                val wrapped: List<Any?> = try {
                    provider.unbindAll()
                    listOf(null)
                } catch (exception: Throwable) {
                    if (exception is P5.H_2) {
                        listOf(exception.a, exception.b, exception.c)
                    } else {
                        listOf(
                            exception.javaClass.simpleName, exception.toString(),
                            B.b0_2.c("Cause: ", exception.cause, ", Stacktrace: ", Log.getStackTraceString(exception))
                        )
                    }
                }
                reply.reply(wrapped)
            }

            7 -> {
                val callback = Q5.j_2(reply, 0)
                val plugin = target as AnalyticsPlugin
                val source = TaskCompletionSource<Any?>()
                // The work is queued on the shared cached thread pool and onMessage returns at
                // once; completion of source.task is observed by a TaskListener holding the plugin
                // and the callback.
                FlutterFirebasePlugin.cachedThreadPool.execute(H0_2(1, plugin, source))
                val task = source.task
                task.addOnCompleteListener(TaskListener(plugin, callback))
            }

            8 -> {
                val delegate = target as GoogleSignInPlugin.Delegate
                val results = ArrayList<Any?>()
                // The pending operation, with a ReplyResult wrapping the results list and the
                // reply, is registered before any sign-in result can be produced, so the result
                // always has an operation to attach to.
                delegate.checkAndSetPendingOperation("signInSilently", ReplyResult(results, reply), null, null, null, null)
                val client = delegate.signInClient
                val apiClient = client.i
                val context = client.a
                val options = client.e as GoogleSignInOptions
                // With flag left true (g() returns 3), a missing saved result ends in an immediate
                // failed result instead of a new silent sign-in call.
                if (client.g() != 3) {
                    flag = false
                }
                val logger = o3.o_2.a
                logger.a("silentSignIn()")
                logger.a("getEligibleSavedSignInResult()")
                Preconditions.checkNotNull(options)
                val storage = Storage.a(context)
                // The saved options are read while holding the storage object's monitor, matching
                // the lock taken when the saved account is read below.
                val savedOptions: GoogleSignInOptions? = synchronized(storage) {
                    storage.c
                }
                val signInResult: GoogleSignInResult?
                if (savedOptions != null) {
                    // The scope check compares sets, so order and duplicates do not matter: saved
                    // b = {x, y} covers requested {x}, but not requested {x, z}.
                    val savedAccount = savedOptions.c
                    val requestedAccount = options.c
                    // The saved result is only reused when it covers the requested account and scopes.
                    if (savedAccount == requestedAccount && !options.e &&
                        (!options.d || savedOptions.d && Objects.equal(options.v, savedOptions.v)) &&
                        HashSet(ArrayList(savedOptions.b)).containsAll(HashSet(ArrayList(options.b)))
                    ) {
                        val accountStorage = Storage.a(context)
                        val account: GoogleSignInAccount? = synchronized(accountStorage) {
                            accountStorage.b
                        }
                        // The saved account is reused only with more than 300 seconds left before
                        // account.v. For example, at 1000 s with v = 1400, 1000 < 1100 passes;
                        // with v = 1250, 1000 < 950 fails and the result is null.
                        if (account != null && System.currentTimeMillis() / 1000L < account.v - 300L) {
                            signInResult = GoogleSignInResult(account, Status.e)
                        } else {
                            signInResult = null
                        }
                    } else {
                        signInResult = null
                    }
                } else {
                    signInResult = null
                }
                val pending: OptionalPendingResult<*>
                if (signInResult != null) {
                    logger.a("Eligible saved sign in result found")
                    // A saved result is wrapped in a pending result that is completed with it
                    // straight away, so no new call is made.
                    val result: BasePendingResult<GoogleSignInResult> = r3.m_2(apiClient)
                    result.f(signInResult)
                    pending = OptionalPendingResult(result)
                } else if (flag) {
                    // The failed result carries no account and a Status built with code 4, and is
                    // completed immediately like the saved case.
                    val failedResult = GoogleSignInResult(null, Status(4, null, null, null))
                    val result: BasePendingResult<GoogleSignInResult> = r3.m_2(apiClient)
                    result.f(failedResult)
                    pending = OptionalPendingResult(result)
                } else {
                    logger.a("trySilentSignIn()")
                    val call = o3.i_2(apiClient, context, options)
                    // Only this path starts real work, by enqueueing a new call on apiClient.b;
                    // the pending result wraps that call, so it completes later.
                    apiClient.b.b(0, call)
                    pending = OptionalPendingResult(call)
                }
                val converter = GoogleSignInClient.l
                val source = TaskCompletionSource<Any?>()
                // The t3.F_2 listener links the pending result to source, converting through
                // GoogleSignInClient.l, and it is registered through pending.a.b.
                val listener = t3.F_2(pending, source, converter)
                pending.a.b(listener)
                val task = source.task
                // If the task is already complete when checked, onSignInResult runs synchronously
                // on this thread; otherwise the M.k_2 listener for the delegate handles the result
                // later.
                if (task.isComplete) {
                    delegate.onSignInResult(task)
                } else {
                    task.addOnCompleteListener(M.k_2(7, delegate))
                }
            }

            9 -> {
                val callback = ResultCallback(reply, 0)
                val store = target as AdIdStore
                val current = store.gaid
                // A null or empty gaid is replaced by DeviceIdProvider.getDeviceId() and cached in
                // the store, so later calls reuse the stored value.
                if (current == null || current.length == 0) {
                    store.gaid = DeviceIdProvider.getDeviceId()
                }
                val id = store.gaid
                // The empty-string fallback only satisfies the nullable type, since store.gaid was
                // set just above.
                callback.invoke(Result.success(id ?: ""))
            }

            10 -> {
                val results = ArrayList<Any?>()
                // The product type argument may be null and is passed as is to Translator.e.
                val params = (obj as ArrayList<*>)[0] as V5.Messages.PlatformProductType?
                val resultReply = V5.l_2(results, reply)
                val billingClient = (target as V5.InAppPurchasePlugin).a
                // Without a billing client the branch replies with the error from
                // InAppPurchasePlugin.b() and does nothing else.
                if (billingClient == null) {
                    reply.reply(V5.Messages.b(V5.InAppPurchasePlugin.b()))
                } else {
                    try {
                        val productType = V5.Translator.e(params)
                        val listener = P5.h1_2(6, resultReply)
                        // When g() returns false, the listener receives result k immediately after
                        // H(2, 11, k) is called, and no query is started.
                        if (!billingClient.g()) {
                            val billingResult = com.android.billingclient.api.d_2.k
                            billingClient.H(2, 11, billingResult)
                            listener.a(billingResult, null)
                        } else if (O2.c_2.m(
                                O2.q_2(billingClient, productType, listener),
                                30000L,
                                H2_2(1, billingClient, listener),
                                billingClient.D(),
                                billingClient.q()
                            ) == null
                        ) {
                            // When O2.c_2.m returns null, the listener receives billingClient.n()
                            // immediately, after H(25, 11, ...) is called with it.
                            val billingResult = billingClient.n()
                            billingClient.H(25, 11, billingResult)
                            listener.a(billingResult, null)
                        }
                    } catch (e: RuntimeException) {
                        // A RuntimeException thrown while translating or starting the query is
                        // replied as a FlutterError with code "error", the exception message and
                        // its stack trace.
                        val wrapped = V5.Messages.b(V5.Messages.FlutterError("error", e.message, Log.getStackTraceString(e)))
                        resultReply.b.reply(wrapped)
                    }
                }
            }

            11 -> {
                val api = target as SharedPreferencesHost
                val args = obj as List<Any?>
                // keys may be null and is passed to getAll unchanged.
                val keys = args[0] as List<String>?
                val options = args[1] as SharedPreferencesPigeonOptions
                val wrapped: List<Any?> = try {
                    listOf(api.getAll(keys, options))
                } catch (exception: Throwable) {
                    PigeonUtils.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            12 -> {
                val api = target as Y5.UrlLauncherPlugin
                val args = obj as List<Any?>
                val url = args[0] as String
                val headers = args[1] as Map<String, String>
                val requireNonBrowser = args[2] as Boolean
                val wrapped: List<Any?> = try {
                    // Without api.d the branch throws Y5.b_2, which the catch below turns into [a,
                    // b, null].
                    if (api.d == null) {
                        throw Y5.b_2()
                    }
                    val intent = Intent("android.intent.action.VIEW").setData(Uri.parse(url))
                        .putExtra("com.android.browser.headers", Y5.UrlLauncherPlugin.a(headers))
                    // The extra flag is added only when requireNonBrowser is true on API 30 or
                    // later; on older releases requireNonBrowser leaves the intent unchanged.
                    if (requireNonBrowser && Build.VERSION.SDK_INT >= 30) {
                        intent.addFlags(1024)
                    }
                    try {
                        api.d.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // A missing handler is not an error: the reply is [false], while a started
                        // activity replies [true].
                        flag = false
                    }
                    listOf(flag)
                } catch (exception: Throwable) {
                    if (exception is Y5.b_2) {
                        listOf(exception.a, exception.b, null)
                    } else {
                        listOf(
                            exception.javaClass.simpleName, exception.toString(),
                            B.b0_2.c("Cause: ", exception.cause, ", Stacktrace: ", Log.getStackTraceString(exception))
                        )
                    }
                }
                reply.reply(wrapped)
            }

            13 -> {
                val api = target as VideoPlayer
                val wrapped: List<Any?> = try {
                    // Failures while reading the position are wrapped by
                    // VideoPlayerUtils.wrapError instead of the inline pattern used by other
                    // branches.
                    listOf(api.getPosition())
                } catch (exception: Throwable) {
                    VideoPlayerUtils.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            15 -> {
                // target is only cast; the handler to cancel comes from the message, and a
                // successful cancel replies [null].
                target as c6.y_2
                val args = obj as List<Any?>
                val handler = args[0] as HttpAuthHandler
                val wrapped: List<Any?> = try {
                    handler.cancel()
                    listOf(null)
                } catch (exception: Throwable) {
                    // A PigeonError passes through its own code, message and details unchanged.
                    if (exception is PigeonError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName, exception.toString(),
                            B.b0_2.c("Cause: ", exception.cause, ", Stacktrace: ", Log.getStackTraceString(exception))
                        )
                    }
                }
                reply.reply(wrapped)
            }

            16 -> {
                target as c6.t0_2
                val args = obj as List<Any?>
                val settings = args[0] as WebSettings
                val wrapped: List<Any?> = try {
                    // The user agent is read from the WebSettings passed in the message, so the
                    // reply reflects that object's current value.
                    listOf(settings.userAgentString)
                } catch (exception: Throwable) {
                    if (exception is PigeonError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName, exception.toString(),
                            B.b0_2.c("Cause: ", exception.cause, ", Stacktrace: ", Log.getStackTraceString(exception))
                        )
                    }
                }
                reply.reply(wrapped)
            }

            else -> {
                // Fallback for every messageType not matched above; target is only cast.
                target as app.webview.N0_2
                val args = obj as List<Any?>
                val view = args[0] as WebView
                val name = args[1] as String
                val wrapped: List<Any?> = try {
                    // Removes the interface registered under name from the given WebView and
                    // replies [null] on success.
                    view.removeJavascriptInterface(name)
                    listOf(null)
                } catch (exception: Throwable) {
                    if (exception is PigeonError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName, exception.toString(),
                            B.b0_2.c("Cause: ", exception.cause, ", Stacktrace: ", Log.getStackTraceString(exception))
                        )
                    }
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * target must be the Qualified<Executor> that names which executor to inject.
     */
    override fun create(container: ComponentContainer): Any? {
        // The heartbeat consumers come in as a set, the UserAgentPublisher as a provider rather
        // than an instance, and the executor as the qualified one named by target.
        return DefaultHeartBeatController(
            container.get(Context::class.java), container.get(t4.e_2::class.java).f(),
            container.setOf(Qualified.unqualified(HeartBeatConsumer::class.java)),
            container.getProvider(UserAgentPublisher::class.java),
            container.get(target as Qualified<Executor>)
        )
    }

    override fun invoke(obj: Any?) {
        // The argument is only type-checked; nothing else is done with it.
        obj as AnalyticsListener
    }

    /**
     * cancel(false) does not interrupt the future if it is already running, and the task's own
     * outcome is ignored.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as ScheduledFuture<*>).cancel(false)
    }

    /**
     * key and value are discarded; this constructor only fixes messageType at 14 with the given
     * target.
     */
    constructor(key: AnalyticsListener.EventTime, target: Any?, value: Long) :
            this(14, target)
}
