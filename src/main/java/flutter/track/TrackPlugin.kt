/*
 * Flutter plugin that forwards tracking calls from Dart to LogAgentHelper. Attaching stores the
 * Application and registers every channel through TrackHostApi.setUp, then replaces the pageView
 * handler. initTrack configures LogAgentHelper once, guarded by LogAgentState. action, pageView
 * and trace record events only after that guard is set.
 */
package flutter.track

import android.app.Application
import app.camera.bridge.ReplyHandler
import app.logging.DefaultLogDelegate
import com.pelrofen.logagent.LogAgentHelper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject

/** Android 端：上报实现 */
class TrackPlugin : FlutterPlugin, TrackHostApi {

    /**
     * Null before attach, after detach, or when the context is not an Application. initTrack does
     * nothing while it is null.
     */
    private var app: Application? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        app = flutterPluginBinding.applicationContext as? Application
        // This must run before the next line. Otherwise setUp would overwrite the custom pageView
        // handler on the same channel name.
        TrackHostApi.setUp(flutterPluginBinding.binaryMessenger, this)
        // pageView answers a failure with its error instead of throwing.
        BasicMessageChannel(flutterPluginBinding.binaryMessenger, "dev.flutter.pigeon.track.TrackHostApi.pageView", TrackHostApi.codec)
            .setMessageHandler(ReplyHandler(9, this))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        app = null
        // Passing null clears every channel, including the replaced pageView handler, because it
        // uses the same name.
        TrackHostApi.setUp(binding.binaryMessenger, null)
    }

    override fun initTrack(
        isSandbox: Boolean,
        domain: String, // 此参数Android统计不需要
        deviceId: String,
        userId: String,
        clientApp: String,
        appVersionName: String,
        vendor: String,
    ) {
        // 仅拼接日志文本，不输出
        """
            initTrack:
            - isSandbox: $isSandbox
            - domain: $domain
            - deviceId: $deviceId
            - userId: $userId
            - clientApp: $clientApp
            - appVersionName: $appVersionName
            - vendor: $vendor
        """.trimIndent()
        app?.let { app ->
            if (!LogAgentState.initialized) {
                LogAgentState.sandbox = isSandbox
                // Any non-empty userId counts as logged in. An empty one means logged out.
                val isLogin = userId.isNotEmpty()
                val env = if (LogAgentState.sandbox) "-sandbox" else ""
                val majorHost = "https://api$env.track.example/api/domain"
                val subHost =
                    if (LogAgentState.sandbox) "msg-sandbox.track.example:10010" else "msg.track.example:443"
                // The pattern separates hours and minutes with a dot. It uses the default locale
                // and time zone.
                val startTime =
                    SimpleDateFormat("yyyy-MM-dd HH.mm").format(Date())
                // The callback, log delegate and lifecycle callback are set before init.
                LogAgentHelper.setCallback(LogAgentCallback(clientApp))
                LogAgentHelper.setLogDelegate(DefaultLogDelegate(5))
                LogAgentHelper.setDefaultLifeCycleCallback(app)
                LogAgentHelper.init(
                    app,
                    0x0,
                    isSandbox,
                    isLogin,
                    false,
                    startTime,
                    clientApp,
                    appVersionName,
                    vendor,
                    userId,
                    deviceId,
                    false,
                    true,
                    majorHost,
                    subHost,
                )
                // The flag is set only after init returns. If init throws, the flag stays false
                // and the next initTrack tries again.
                LogAgentState.initialized = true
            }
        }
    }

    override fun refreshConnection(clientApp: String) {
        LogAgentHelper.refreshConnection(clientApp)
    }

    override fun updateUserId(clientApp: String, userId: String) {
        // clientApp is accepted but not used here.
        LogAgentHelper.updateUserId(userId)
    }

    override fun updateVipType(userId: String, vipType: String) {
        // userId is accepted but not used here.
        LogAgentHelper.updateVipStatus(vipType)
    }

    override fun updateToken(domain: String, token: String) {
        LogAgentHelper.updateNewToken(domain, token)
    }

    private companion object {
        private fun buildParams(
            type: String?,
            from: String?,
            scheme: String?,
            data: Map<String?, String?>?,
        ): LinkedHashMap<String?, String?> {
            // Keys are inserted in the order type, from, scheme, then data. A data key named
            // "type" replaces the earlier value but keeps its first position. Null values from
            // data are kept; an entry with a null key, which a JSON object cannot hold, is not.
            return linkedMapOf<String?, String?>().apply {
                // A null type, from or scheme adds no key at all.
                type?.let { put("type", it) }
                from?.let { put("from", it) }
                scheme?.let { put("scheme", it) }
                data?.forEach { (key, value) -> if (key != null) put(key, value) }
            }
        }
    }

    override fun action(
        actionId: String,
        pageId: String,
        type: String?,
        from: String?,
        scheme: String?,
        data: Map<String?, String?>?,
    ) {
        // 仅拼接日志文本，不输出
        """
            action:
            - actionId: $actionId
            - pageId: $pageId
            - type: $type
            - from: $from
            - scheme: $scheme
            - data: $data
        """.trimIndent()
        // Params are built even before initialization. Events sent before initTrack are dropped,
        // not queued.
        val params = buildParams(type, from, scheme, data)
        // 记录前判断一下是否已初始化
        if (LogAgentState.initialized) {
            // pageId is passed first and actionId second, the reverse of this method's own
            // parameters.
            LogAgentHelper.action(pageId, actionId, JSONObject(params))
        }
    }

    override fun pageView(
        pageId: String,
        type: String?,
        from: String?,
        scheme: String?,
        data: Map<String?, String?>?,
    ) {
        // 仅拼接日志文本，不输出
        """
            pageView:
            - pageId: $pageId
            - type: $type
            - from: $from
            - scheme: $scheme
            - data: $data
        """.trimIndent()
        val params = buildParams(type, from, scheme, data)
        // 记录前判断一下是否已初始化
        if (LogAgentState.initialized) {
            params.toString()
            // Records the page view under pageId with the merged parameters.
            LogAgentHelper.pageView(pageId, JSONObject(params))
        }
    }

    override fun trace(
        traceId: String,
        pageId: String,
        type: String?,
        from: String?,
        scheme: String?,
        data: Map<String?, String?>?,
    ) {
        // 仅拼接日志文本，不输出
        """
            trace:
            - traceId: $traceId
            - pageId: $pageId
            - type: $type
            - from: $from
            - scheme: $scheme
            - data: $data
        """.trimIndent()
        val params = buildParams(type, from, scheme, data)
        // 记录前判断一下是否已初始化
        if (LogAgentState.initialized) {
            // As in action, pageId precedes traceId in the call to LogAgentHelper.
            LogAgentHelper.trace(pageId, traceId, JSONObject(params))
        }
    }
}
