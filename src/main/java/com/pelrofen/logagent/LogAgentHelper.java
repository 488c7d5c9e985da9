/*
 * Collects app analytics events (page views, actions and traces), stamps each with shared session
 * data, and hands them to LogAgent for sending over its socket channel. It also logs setup and
 * send results for debugging. Callers prepare the static state through init and the setters. Every
 * public event entry ends in one of three JSONObject methods. Each of those either forwards the
 * event as a string to an installed LogAgentDelegate, or appends base data under a lock and passes
 * the event to LogAgent. Socket errors become Bundles given to the ILogAgentDataCallback, and send
 * results are pretty-printed to the LogDelegate.
 */
package com.pelrofen.logagent;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import com.pelrofen.issocket.ISSocketAndroid;
import com.pelrofen.issocket.ISSocketErrorCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogAgentHelper {
    private static final String TAG = "LogAgentData";
    /**
     * Set by init; when true, each event method logs a log_debug line, and init raises the SDK log
     * level and attaches an SDK log listener.
     */
    private static boolean sIsDebug;
    /**
     * Supplies extra params and the client app name, and receives recorded actions and socket
     * errors; every use checks it for null. Set it before init so initSocket can put the client
     * app into the DNS host query.
     */
    private static ILogAgentDataCallback sCallback;
    /**
     * When non-null, the three event methods pass events to it as JSON strings and skip base data,
     * sending and the recordAction callback.
     */
    private static LogAgentDelegate logAgentDelegate;
    /**
     * Sink for logI and logE; with none set, all diagnostic output, including every caught
     * exception, is dropped.
     */
    private static LogDelegate logDelegate;

    /**
     * Guards the session id and sequence number together, so appendBaseData and replaceSessionIdV
     * always see a matching pair.
     */
    private static final byte[] IS_SESSION_LOCK = new byte[0];
    /**
     * Per-session event counter written under the "is" key; replaceSessionIdV sets it back to 0.
     */
    private static int sequenceNumber = 0;
    /**
     * Written only by init; before init, isDarkMode falls back to "normal" and refreshConnection
     * skips deleting the cache file.
     */
    private static Application mApp;

    private LogAgentHelper() {
    }

    /**
     * 保存当前的sessionId，可通过 {@link LogAgentHelper#replaceSessionIdV()} 替换
     */
    public static class SessionIdImpl {
        /**
         * Generated when the nested class is first used, so events sent before any
         * replaceSessionIdV call share this id.
         */
        private static String sessionIdV = UUID.gen();

        private SessionIdImpl() {
        }

        public static String getSessionId() {
            return sessionIdV;
        }

        /**
         * Changes the id without resetting sequenceNumber, unlike replaceSessionIdV.
         */
        public static void setSessionId(String sessionId) {
            sessionIdV = sessionId;
        }
    }

    /**
     * Builds a delegate whose methods pass string payloads to pageViewJson, actionJson and
     * traceJson, which parse them back into JSONObjects.
     */
    public static LogAgentDelegate createLogAgentDelegate() {
        return new LogAgentDelegate() {
            @Override
            public void pageView(String pageId, String jsonObject) {
                pageViewJson(pageId, jsonObject);
            }

            @Override
            public void action(String pageId, String actionId, String jsonObject) {
                actionJson(pageId, actionId, jsonObject);
            }

            @Override
            public void trace(String pageId, String traceId, String jsonObject) {
                traceJson(pageId, traceId, jsonObject);
            }
        };
    }

    private static final String CACHE_PRODUCT_VERSION = "cache_product_version";

    /**
     * Mutates the caller's object in place. Because it runs after the caller filled the object,
     * base keys replace caller keys with the same name. Example: three events in a session get
     * "is" values 0, 1 and 2; after replaceSessionIdV, the next event gets a new sessionID and is
     * 0.
     */
    private static void appendBaseData(JSONObject jsonObject) throws JSONException {
        synchronized (IS_SESSION_LOCK) {
            jsonObject.put(sessionIdK, getSessionIdV());
            jsonObject.put(isKey, sequenceNumber++);
            // Product version, user status and device name are written only when non-empty; "mode"
            // is written on every event.
            if (!TextUtils.isEmpty(cacheProductVersion)) {
                jsonObject.put(CACHE_PRODUCT_VERSION, cacheProductVersion);
            }

            if (!TextUtils.isEmpty(mUserStatus)) {
                jsonObject.put("user_status", mUserStatus);
            }

            if (!TextUtils.isEmpty(deviceName)) {
                jsonObject.put("device_name", deviceName);
            }

            jsonObject.put("mode", isDarkMode());

            // Extra params are put last, so a pair whose key matches a base key (for example
            // "mode") overwrites it. Pairs with an empty key or value are skipped.
            if (sCallback != null) {
                List<Pair<String, String>> extraParams = sCallback.getExtraParams();
                if (extraParams != null && extraParams.size() > 0) {
                    for (Pair<String, String> p : extraParams) {
                        final String key = p.first;
                        final String value = p.second;
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            jsonObject.put(key, value);
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers a new LogAgentLifecycleCallback on each call, so calling it twice registers two.
     */
    public static void setDefaultLifeCycleCallback(Application application) {
        application.registerActivityLifecycleCallbacks(new LogAgentLifecycleCallback());
    }

    public static void setCallback(ILogAgentDataCallback callback) {
        sCallback = callback;
    }

    public static void setLogDelegate(LogDelegate logDelegate) {
        LogAgentHelper.logDelegate = logDelegate;
    }

    public static void setLogAgentDelegate(LogAgentDelegate logAgentDelegate) {
        LogAgentHelper.logAgentDelegate = logAgentDelegate;
    }

    private static void logI(String str) {
        if (logDelegate != null) {
            logDelegate.i(TAG, str);
        }
    }

    private static void logE(Throwable throwable) {
        if (logDelegate != null) {
            logDelegate.e(TAG, "", throwable);
        }
    }

    private static final String TRACK_FROM = "from";
    private static final String TRACK_TO = "to";
    private static final String TRACK_FROM_PART = "from_part";
    private static final String TRACK_TYPE = "type";
    private static final String TRACK_START = "start";
    private static final String PAGE_CS_START = "CSStart";

    private static String mVendor;
    /**
     * Written by updateVipStatus on any thread and read inside appendBaseData; volatile makes the
     * latest value visible without the lock.
     */
    private static volatile String mUserStatus;
    /**
     * Set from init's productVersion; while it is empty, the field is left out of events.
     */
    private static String cacheProductVersion = "";
    /**
     * Read from Settings.Global in init; a null or empty result leaves "device_name" out.
     */
    private static String deviceName = "";
    /**
     * Key names for the session id and the sequence number in each event.
     */
    private static String sessionIdK = "sessionID", isKey = "is";

    /**
     * Maps each ISSocket error callback to reportSocketError, using the callback's name as the
     * Bundle key.
     */
    private static ISSocketErrorCallback createISSocketErrorCallback() {
        return new ISSocketErrorCallback() {
            @Override
            public void socketAckError(int expectedAckNo) {
                reportSocketError(expectedAckNo, "socketAckError");
            }

            @Override
            public void socketDidFailedWithError(int networkError) {
                reportSocketError(networkError, "socketDidFailedWithError");
            }

            @Override
            public void socketDidReadTimeout() {
                // A read timeout carries no code from the socket, so a fixed 500 is reported.
                reportSocketError(500, "socketDidReadTimeout");
            }
        };
    }

    /**
     * Host hooks: extra params for appendBaseData, a copy of each page view and action, socket
     * errors, and the client app name used in the DNS host query.
     */
    public interface ILogAgentDataCallback {
        List<Pair<String, String>> getExtraParams();

        void recordAction(String pageId, String actionId, JSONObject params);

        void traceSocketError(String pageId, Bundle bundle);

        String getClientApp();
    }

    /**
     * Takes the same lock as appendBaseData, so no event can pair the new id with an old counter
     * value.
     */
    public static void replaceSessionIdV() {
        synchronized (IS_SESSION_LOCK) {
            SessionIdImpl.setSessionId(UUID.gen());
            sequenceNumber = 0;
        }
    }

    /**
     * Throws NullPointerException for null. init ends by calling resetSendMsgCallback, so a
     * callback set here before init is replaced.
     */
    public static void setSendMessageCallback(SendMessageCallback callback) {
        Objects.requireNonNull(callback);
        LogAgent.setSendMsgCallback(callback::onSendMsg);
    }

    /**
     * Keeps the vendor so that updateUserId can resend it with a new user id.
     */
    public static void updateBaseInfo(String userId, String vendor) {
        mVendor = vendor;
        LogAgent.updateBaseInfo(userId, vendor);
    }

    /**
     * Resends the vendor stored by init or updateBaseInfo; before either has run, that vendor is
     * null.
     */
    public static void updateUserId(String userId) {
        LogAgent.updateBaseInfo(userId, mVendor);
    }

    public static void updateVipStatus(String vipStatus) {
        mUserStatus = vipStatus;
    }

    /** Drops the cached socket hosts and connects the log channel again if it is down. */
    public static void refreshConnection(String clientApp) {
        deleteDnsCacheFile(mApp);
        LogAgent.tryConnectChannel();
    }

    /** The log channel is anonymous (it asks for no user token), so a new token leaves it as it is. */
    public static void updateNewToken(String domain, String token) {
        logI("updateNewToken domain=" + domain);
    }


    public static void logInitMessage(int logLevel, String content) {
        writeInitLog(logLevel, content);
    }

    /**
     * A null context is ignored, and the boolean result of delete is discarded, so a missing file
     * is not an error.
     */
    public static void deleteDnsCacheFile(Context context) {
        if (context == null) {
            return;
        }

        File dnsCache = new File(context.getCacheDir(), "socket-dsn.cfg");
        dnsCache.delete();
    }

    public static void logDnsCache(File file, String dnsHost) {
        writeDnsCacheLog(file, dnsHost);
    }

    public static void logSendMsgResult(JSONObject request, JSONObject response, int responseCode, boolean isThingSuccess,
                                        boolean isShareSuccess) {
        formatSendMsgResult(request, response, responseCode, isThingSuccess, isShareSuccess);
    }

    /**
     * Copies every top-level value by reference into the target; keys already in the target are
     * overwritten.
     */
    private static void copyJSONObject(JSONObject request, JSONObject sendJSONObject) {
        if (request == null || sendJSONObject == null) {
            return;
        }
        try {
            Iterator<String> iterator = request.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = request.opt(key);
                sendJSONObject.put(key, value);
            }
        } catch (JSONException e) {
            logE(e);
        }
    }

    /**
     * Builds an empty payload with LogAgent's JSON builder and lets the JSONObject overload add
     * base data.
     */
    public static void action(String pageId, String actionId) {
        if (!unableSendLogEvent()) {
            try {
                action(pageId, actionId, LogAgent.json().get());
            } catch (RuntimeException e) {
                logE(e);
            }
        }
    }

    /**
     * Swaps the argument order for traceSocketError, which keys the Bundle by the error name.
     */
    public static void reportSocketError(int errorCode, String error) {
        traceSocketError(error, errorCode);
    }

    /**
     * Wraps a single key and value into a new object before calling the JSONObject trace overload.
     */
    public static void trace(String pageId, String traceId, String key, String value) {
        if (!unableSendLogEvent()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(key, value);
                trace(pageId, traceId, jsonObject);
            } catch (JSONException e) {
                logE(e);
            }
        }
    }

    /**
     * The null payload is replaced by LogAgent.json().get() inside the JSONObject overload.
     */
    public static void pageView(String pageId) {
        pageView(pageId, (JSONObject) null);
    }

    public static void pageView(String pageId, String key, String value) {
        pageView(pageId, LogAgent.json().add(key, value).get());
    }

    public static void pageView(String pageId, String key1, String value1, String key2, String value2) {
        pageView(pageId, LogAgent.json().add(key1, value1).add(key2, value2).get());
    }


    public static void pageView(String pageId, String key1, String value1, String key2, String value2, String key3,
                                String value3) {
        pageView(pageId, LogAgent.json().add(key1, value1).add(key2, value2).add(key3, value3).get());
    }

    //不支持JSONArray
    public static void pageView(String pageId, JSONObject jsonObject) {
        // A delegate receives "" for a null payload. Base data is not appended on this path, so
        // the delegate sees only the caller's keys.
        if (logAgentDelegate != null) {
            if (jsonObject == null) {
                logAgentDelegate.pageView(pageId, "");
            } else {
                logAgentDelegate.pageView(pageId, jsonObject.toString());
            }
            return;
        }

        if (sIsDebug) {
            if (jsonObject == null) {
                logI("log_debug pageId=" + pageId);
            } else {
                logI("log_debug pageId=" + pageId + " jsonObject=" + jsonObject.toString());
            }
        }

        // The gate is checked after the debug log, so debug output appears even for events it
        // rejects.
        if (unableSendLogEvent()) {
            return;
        }
        try {
            // A null payload is replaced by a builder object, so appendBaseData and LogAgent
            // always get a non-null object.
            if (jsonObject == null) {
                jsonObject = LogAgent.json().get();
            }
            appendBaseData(jsonObject);
            LogAgent.pageView(pageId, jsonObject);
        } catch (RuntimeException e) {
            logE(e);
        } catch (JSONException e) {
            logE(e);
        }
        // Runs even when sending failed. The callback gets the same object LogAgent received,
        // including base data if appendBaseData finished. Page views pass a null actionId.
        if (sCallback != null) {
            sCallback.recordAction(pageId, null, jsonObject);
        }
        dataMonitor(pageId, "", jsonObject);
    }

    public static void action(String pageId, String actionId, String key, String value) {
        action(pageId, actionId, new Pair<>(key, value));
    }

    /**
     * key, value, key , value
     */
    @SafeVarargs
    public static void action(String pageId, String actionId, Pair<String, String>... params) {
        if (!unableSendLogEvent()) {
            try {
                JSONObject jsonObject = new JSONObject();
                if (params != null) {
                    for (Pair<String, String> param : params) {
                        if (param == null ||
                                TextUtils.isEmpty(param.first) || TextUtils.isEmpty(param.second)) {
                            continue;
                        }
                        jsonObject.put(param.first, param.second);
                    }
                }
                action(pageId, actionId, jsonObject);
            } catch (RuntimeException e) {
                logE(e);
            } catch (JSONException e) {

                logE(e);
            }
        }
    }

    /**
     * key, value, key , value
     */
    @SafeVarargs
    public static void action(String pageId, String actionId, JSONObject jsonObject, Pair<String, String>... params) {
        // The pairs are written into the caller's object in place before it is sent, so the caller
        // sees them afterwards.
        if (!unableSendLogEvent()) {
            try {
                for (Pair<String, String> param : params) {
                    if (TextUtils.isEmpty(param.first) || TextUtils.isEmpty(param.second)) {
                        continue;
                    }
                    jsonObject.put(param.first, param.second);
                }
                action(pageId, actionId, jsonObject);
            } catch (RuntimeException | JSONException e) {
                logE(e);
            }
        }
    }

    public static void action(String pageId, String actionId, JSONObject jsonObject) {

        // Same flow as pageView(String, JSONObject), except that the debug line and the
        // recordAction call include the action id.
        if (logAgentDelegate != null) {
            if (jsonObject == null) {
                logAgentDelegate.action(pageId, actionId, "");
            } else {
                logAgentDelegate.action(pageId, actionId, jsonObject.toString());
            }
            return;
        }

        if (sIsDebug) {
            if (jsonObject == null) {
                logI("log_debug pageId=" + pageId + " actionId=" + actionId);
            } else {
                logI("log_debug pageId=" + pageId + " actionId=" + actionId + " jsonObject=" + jsonObject.toString());
            }
        }

        if (unableSendLogEvent()) {
            return;
        }
        try {
            if (jsonObject == null) {
                jsonObject = LogAgent.json().get();
            }
            appendBaseData(jsonObject);

            LogAgent.action(pageId, actionId, jsonObject);
        } catch (RuntimeException e) {
            logE(e);
        } catch (JSONException e) {
            logE(e);
        }
        if (sCallback != null) {
            sCallback.recordAction(pageId, actionId, jsonObject);
        }
        dataMonitor(pageId, actionId + "(A)", jsonObject);
    }

    public static void trace(String pageId, String traceId) {
        trace(pageId, traceId, (JSONObject) null);
    }

    public static void trace(String pageId, String traceId, JSONObject jsonObject) {
        // Same flow as the action overload, except that trace events are not passed to
        // sCallback.recordAction.
        if (logAgentDelegate != null) {
            if (jsonObject == null) {
                logAgentDelegate.trace(pageId, traceId, "");
            } else {
                logAgentDelegate.trace(pageId, traceId, jsonObject.toString());
            }
            return;
        }

        if (sIsDebug) {
            if (jsonObject == null) {
                logI("log_debug pageId=" + pageId + " traceId=" + traceId);
            } else {
                logI("log_debug pageId=" + pageId + " traceId=" + traceId + " jsonObject=" + jsonObject.toString());
            }
        }

        if (unableSendLogEvent()) {
            return;
        }
        try {
            if (jsonObject == null) {
                jsonObject = LogAgent.json().get();
            }
            appendBaseData(jsonObject);
            LogAgent.trace(pageId, traceId, jsonObject);
        } catch (RuntimeException e) {
            logE(e);
        } catch (JSONException e) {
            logE(e);
        }
        dataMonitor(pageId, traceId + "(T)", jsonObject);
    }

    /**
     * 记录启动跳转的跟踪点
     */
    public static void launchAction(String from, String fromPart, String to, String type) {
        // from, from_part and to are added only when non-empty, while type is always put; the
        // result is sent as a "start" trace on the "CSStart" page.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(from)) {
                jsonObject.put(TRACK_FROM, from);
            }
            if (!TextUtils.isEmpty(fromPart)) {
                jsonObject.put(TRACK_FROM_PART, fromPart);
            }

            if (!TextUtils.isEmpty(to)) {
                jsonObject.put(TRACK_TO, to);
            }
            jsonObject.put(TRACK_TYPE, type);
        } catch (JSONException e) {
            logE(e);
        }

        trace(PAGE_CS_START, TRACK_START, jsonObject);
    }

    private static void actionStr(String pageId, String actionId, String jsonObject) {
        // An empty string or unparseable JSON leaves data null; the parse error is logged, and the
        // event is still sent with a builder object and base data.
        JSONObject data = null;
        if (!TextUtils.isEmpty(jsonObject)) {
            try {
                data = new JSONObject(jsonObject);
            } catch (JSONException e) {
                logE(e);
            }
        }

        action(pageId, actionId, data);
    }

    public static void actionJson(String pageId, String actionId, String jsonObject) {
        actionStr(pageId, actionId, jsonObject);
    }

    public static void pageViewJson(String pageId, String jsonObject) {
        pageViewStr(pageId, jsonObject);
    }

    private static void pageViewStr(String pageId, String jsonObject) {
        JSONObject data = null;
        if (!TextUtils.isEmpty(jsonObject)) {
            try {
                data = new JSONObject(jsonObject);
            } catch (JSONException e) {
                logE(e);
            }
        }
        pageView(pageId, data);
    }

    public static void traceJson(String pageId, String traceId, String jsonObject) {
        traceStr(pageId, traceId, jsonObject);
    }

    private static void traceStr(String pageId, String traceId, String jsonObject) {
        JSONObject data = null;
        if (!TextUtils.isEmpty(jsonObject)) {
            try {
                data = new JSONObject(jsonObject);
            } catch (JSONException e) {
                logE(e);
            }
        }
        trace(pageId, traceId, data);
    }

    private static void dataMonitor(String pageId, String code, JSONObject jsonObject) {

    }

    /**
     * Returns false, so every guard that calls it lets the event or init continue.
     */
    private static boolean unableSendLogEvent() {
        return false;
    }

    private static void traceSocketError(String error, int errorCode) {
        // The Bundle holds one int keyed by the error name. Example: a read timeout gives
        // {"socketDidReadTimeout": 500}, reported under page "logAgent".
        Bundle bundle = new Bundle();
        bundle.putInt(error, errorCode);
        if (sCallback != null) {
            sCallback.traceSocketError("logAgent", bundle);
        }
    }

    /**
     * Order matters: stored fields and the device name are set before initSocket, socket settings
     * come before LogAgent.Init, and the send callback is reset last. Call setCallback before this
     * and setSendMessageCallback after it.
     */
    public static void init(Application application, int ccVersion, boolean isDebugModel, boolean userIdExist, boolean disableSocketError, String buildTime, String channel, String productVersion, String vendor, String userId, String deviceId, boolean isVipVersion, boolean pushServiceExist, String dnsHostUrl, String appServerUrl) {

        if (unableSendLogEvent()) {
            return;
        }
        mApp = application;
        mVendor = vendor;
        cacheProductVersion = productVersion;
        // pushServiceExist decides whether LogAgent may connect its channel.
        LogAgent.setEnableConnect(pushServiceExist);
        sIsDebug = isDebugModel;

        ContentResolver cr = application.getContentResolver();
        deviceName = Settings.Global.getString(cr, "device_name");

        initSocket(application, dnsHostUrl);

        logI("apk build time = " + buildTime);

        // Socket errors reach sCallback only when this is not disabled.
        if (!disableSocketError) {
            LogAgent.setISSocketErrorCallback(createISSocketErrorCallback());
        }

        // Any Throwable from Init or the debug setup is logged, so initialisation goes on to set
        // the user info and the send callback.
        try {
            int initResult = LogAgent.Init(application, appServerUrl, deviceId, channel, productVersion);
            if (sIsDebug) {
                //for debug
                LogAgent.setLogLevel(1);
                LogAgent.setISSocketSDKLogerListener((level, msg) -> logInitMessage(level, msg));
            }

            logI("Init responseCode=" + initResult);
        } catch (Throwable e) {
            logE(e);
        }
        // Without a user id, null is sent with the vendor.
        if (userIdExist) {
            LogAgent.updateBaseInfo(userId, vendor);
        } else {
            LogAgent.updateBaseInfo(null, vendor);
        }

        // A VIP build logs every send result; otherwise the send callback is cleared.
        resetSendMsgCallback(isVipVersion);
    }

    /**
     * Socket settings get the cache file path and the DNS host whether or not the file exists; an
     * existing file is only read in the background for logging.
     */
    private static void initSocket(Context context, String dnsHostUrl) {
        if (context == null) {
            return;
        }
        File dnsCache = new File(context.getCacheDir(), "socket-dsn.cfg");
        logI("initSocket dnsCache=" + dnsCache.exists() + "file path=" + dnsCache.getAbsolutePath());
        String filePath = dnsCache.getAbsolutePath();
        // The query parameter is always appended. With a DNS URL D and client app A, the result is
        // D?client_app=A; with no callback it ends in "client_app=".
        String dnsHost = dnsHostUrl + "?client_app=" + (sCallback != null ? sCallback.getClientApp() : "");
        if (dnsCache.exists()) {
            loadDnsCache(dnsCache, dnsHost);
        } else {
            logI("dnsCache dnsHost=" + dnsHost);
        }

        // Only Error subclasses are caught here; exceptions propagate out of init, which has no
        // handler around this call.
        try {
            ISSocketAndroid.initISSocketSettings(filePath, dnsHost);
        } catch (Error e) {
            logE(e);
        }
    }

    /**
     * The night-no bit is tested first. Example: uiMode 0x21 fails the 0x10 test, then (0x21 &
     * 0x20) == 0x20 gives "dark"; 0x11 gives "normal". If neither bit is set, or mApp is null and
     * the exception is caught, the result is "normal".
     */
    private static String isDarkMode() {
        int mode;
        String modeStr = "normal";
        try {
            mode = mApp.getResources().getConfiguration().uiMode;

            if ((mode & Configuration.UI_MODE_NIGHT_NO) == Configuration.UI_MODE_NIGHT_NO) {
                modeStr = "normal";
            } else if ((mode & Configuration.UI_MODE_NIGHT_YES) == Configuration.UI_MODE_NIGHT_YES) {
                modeStr = "dark";
            }
        } catch (Exception e) {
            logE(e);
        }

        return modeStr;
    }

    /**
     * 在子线程中读取dns缓存文件并打印
     */
    private static void loadDnsCache(File dnsCache, String dnsHost) {
        // Starts a new thread on each call so the file read stays off the caller's thread.
        Thread requestData = new Thread(() -> logDnsCache(dnsCache, dnsHost));
        requestData.start();
    }

    private static void writeInitLog(int logLevel, String content) {
        logI("Init level=" + logLevel + " msg=" + content);
    }

    private static void writeDnsCacheLog(File dnsCacheFile, String dnsHost) {
        // readFileString returns null on any failure, which is logged as the text "null".
        String content = readFileString(dnsCacheFile.getAbsolutePath());
        logI("dnsCache result=" + content + " \n" + "dnsHost=" + dnsHost);
    }

    /**
     * Request keys and the non-"data" response keys go into one object, response values taking
     * precedence. Only the first element of the "data" array is remapped into a second object.
     * Example: response {"code":0,"data":[{"pi":"home","ai":"tap"}]} yields "code":"0" and
     * {"pageId":"home","actionId":"tap"}.
     */
    private static void formatSendMsgResult(JSONObject request, JSONObject response, int responseCode, boolean isThingSuccess, boolean isShareSuccess) {
        JSONObject sendJSONObject = new JSONObject();
        JSONObject responseResult = new JSONObject();
        copyJSONObject(request, sendJSONObject);
        if (response != null) {
            Iterator<String> iterator = response.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if ("data".equalsIgnoreCase(key)) {
                    JSONArray data = response.optJSONArray(key);
                    if (data != null && data.length() > 0) {
                        reWrapDataJSON(data.optJSONObject(0), responseResult);
                    }
                } else {
                    try {
                        // optString turns numbers and nested values into strings, so the log shows
                        // them quoted.
                        sendJSONObject.put(key, response.optString(key));
                    } catch (JSONException e) {
                        logE(e);
                    }
                }
            }
        }

        // Each non-empty object is logged as its own block, starting with a line break so it
        // begins on a fresh line.
        if (sendJSONObject.length() > 0) {
            StringBuilder sb = new StringBuilder(" \n");
            formatJSONObject(sb, sendJSONObject, 0);
            logI(sb.toString());
        }

        if (responseResult.length() > 0) {
            StringBuilder sb = new StringBuilder(" \n");
            formatJSONObject(sb, responseResult, 0);
            logI(sb.toString());
        }
    }

    /**
     * Only the keys pi, ai and ti, matched case-insensitively, are renamed; all values are stored
     * as strings.
     */
    private static void reWrapDataJSON(JSONObject data, JSONObject jsonObject) {
        if (data == null || jsonObject == null) {
            return;
        }
        Iterator<String> iterator = data.keys();
        try {
            while (iterator.hasNext()) {
                String key = iterator.next();

                if ("pi".equalsIgnoreCase(key)) {
                    jsonObject.put("pageId", data.optString(key));
                } else if ("ai".equalsIgnoreCase(key)) {
                    jsonObject.put("actionId", data.optString(key));
                } else if ("ti".equalsIgnoreCase(key)) {
                    jsonObject.put("traceId", data.optString(key));
                } else {
                    jsonObject.put(key, data.optString(key));
                }
            }
        } catch (JSONException e) {
            logE(e);
        }
    }

    /**
     * Appends to the given builder and returns it. Strings are quoted but not escaped. Example:
     * {"a":"x","b":1} at level 0 becomes "{", then a tab and "a":"x", with a comma, then a tab and
     * "b":1, then "}", each on its own line; an empty object becomes "{" and "}" on two lines.
     */
    public static StringBuilder formatJSONObject(StringBuilder jsonFormatStr, JSONObject jsonObject, int level) {
        jsonFormatStr.append("{");
        Iterator<String> iterator = jsonObject.keys();
        String startWith = "";
        while (iterator.hasNext()) {
            String key = iterator.next();
            jsonFormatStr.append("\n");

            jsonFormatStr.append(getTabForNum(level + 1));
            jsonFormatStr.append("\"");
            jsonFormatStr.append(key);
            jsonFormatStr.append("\":");

            Object value = jsonObject.opt(key);
            if (value instanceof String) {
                jsonFormatStr.append("\"");
                jsonFormatStr.append((String) value);
                jsonFormatStr.append("\"");
                startWith = iterator.hasNext() ? "," : "";
                jsonFormatStr.append(startWith);
            } else if (value instanceof JSONObject) {
                // A nested object starts on a new line indented one level deeper, and its closing
                // brace is indented to that level.
                jsonFormatStr.append("\n");
                jsonFormatStr.append(getTabForNum(level + 1));
                formatJSONObject(jsonFormatStr, (JSONObject) value, level + 1);
                startWith = iterator.hasNext() ? "," : "";
                jsonFormatStr.append(startWith);
            } else if (value instanceof JSONArray) {
                formatJSONArray(jsonFormatStr, (JSONArray) value, level + 1);
                startWith = iterator.hasNext() ? "," : "";
                jsonFormatStr.append(startWith);
            } else {
                //Integer Double  Boolean
                jsonFormatStr.append(value);
                startWith = iterator.hasNext() ? "," : "";
                jsonFormatStr.append(startWith);
            }

        }
        // The closing brace goes on its own line, indented to the caller's level.
        jsonFormatStr.append("\n");
        jsonFormatStr.append(getTabForNum(level));
        jsonFormatStr.append("}");
        return jsonFormatStr;
    }

    /**
     * Each element sits on its own line at level + 1 tabs, with a comma after every element but
     * the last; an empty array prints "[" and the bracket on separate lines.
     */
    private static void formatJSONArray(StringBuilder jsonFormatStr, JSONArray jsonArray, int level) {
        jsonFormatStr.append("[");
        jsonFormatStr.append("\n");
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            jsonFormatStr.append(getTabForNum(level + 1));
            Object value = jsonArray.opt(i);
            if (value instanceof String) {
                String arg = (String) value;
                jsonFormatStr.append("\"");
                jsonFormatStr.append(arg);
                jsonFormatStr.append("\"");
                jsonFormatStr.append(i != (length - 1) ? "," : "");
                jsonFormatStr.append("\n");
            } else if (value instanceof JSONObject) {
                formatJSONObject(jsonFormatStr, (JSONObject) value, level + 1);
                jsonFormatStr.append(i != (length - 1) ? "," : "");
                jsonFormatStr.append("\n");
            } else if (value instanceof JSONArray) {
                formatJSONArray(jsonFormatStr, (JSONArray) value, level + 1);
                jsonFormatStr.append(i != (length - 1) ? "," : "");
                jsonFormatStr.append("\n");
            } else {
                jsonFormatStr.append(value);
                jsonFormatStr.append(i != (length - 1) ? "," : "");
                jsonFormatStr.append("\n");
            }
        }
        jsonFormatStr.append(getTabForNum(level));
        jsonFormatStr.append("]");
    }

    /**
     * Zero or negative counts give an empty string.
     */
    private static String getTabForNum(int tabNum) {
        String result = "";
        while (tabNum > 0) {
            result += "\t";
            tabNum--;
        }
        return result;
    }


    /**
     * Passing null to LogAgent removes the send callback, so no send results are logged.
     */
    public static void resetSendMsgCallback(boolean reportSuccess) {
        if (!reportSuccess) {
            LogAgent.setSendMsgCallback(null);
        } else {
            LogAgent.setSendMsgCallback((request, response, responseCode, isThingSuccess, isShareSuccess) ->
                    logSendMsgResult(request, response, responseCode, isThingSuccess, isShareSuccess));
        }
    }

    /**
     * Returns null for an empty path, a missing file, a failed open or a read error; otherwise the
     * whole file is decoded with the platform default charset.
     */
    public static String readFileString(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            logE(e);
        }
        String result = null;
        if (inputStream != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                byte[] buff = new byte[4096];
                int num;

                // Reads in 4096-byte chunks until read returns -1 at end of file.
                while ((num = inputStream.read(buff)) > 0) {
                    baos.write(buff, 0, num);
                }
                result = baos.toString();
            } catch (IOException e) {
                logE(e);
            } finally {
                // Close failures are ignored, so they never replace the result or an earlier read
                // error.
                try {
                    baos.close();
                } catch (Exception e) {
                }

                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    private static String getSessionIdV() {
        return SessionIdImpl.getSessionId();
    }

}
