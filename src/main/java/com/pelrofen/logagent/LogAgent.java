/*
 * Queues log events, built from a page id, an optional id and a JSON payload, and sends them one
 * by one from a single daemon thread over the channel that Init creates. Each event carries a copy
 * of the channel's info plus the current user id and vendor. A send that returns -1 is kept in a
 * list. When a queue item flagged isNetWordConnect comes off the queue, all kept events are sent
 * again in their original order. Init must run before any event, and earlier setLogLevel and
 * setEnableConnect values are passed to the channel it makes.
 */
package com.pelrofen.logagent;

import android.app.Application;
import android.text.TextUtils;

import com.pelrofen.issocket.ISSocketAndroid;
import com.pelrofen.issocket.ISSocketErrorCallback;
import com.pelrofen.issocket.ISSocketSDKLogerListener;
import com.pelrofen.logagent.channel.ChannelSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the events (pageView, action, trace) with the base info on the log channel, one message
 * each, from its own thread. Events that find the channel down wait for its next connect.
 */
public final class LogAgent {
    /**
     * The log channel's address ("host:port"). Unset, the channel goes to this machine on the
     * port of the address Init is given, so the hosts the app names are not reached.
     */
    public static final String SOCKET_ADDRESS_PROPERTY = "logagent.socket";
    /**
     * Passed to every sendMsg call as its timeout.
     */
    static final int SEND_TIMEOUT_SECONDS = 10;

    /**
     * Holds both events and the items queued on connect; only the sender thread takes from it.
     */
    private static final LinkedBlockingQueue<LogData> queue = new LinkedBlockingQueue<>();
    /**
     * Only the sender thread touches this list, through sendLoop and send, so it has no lock.
     */
    private static final List<LogData> waiting = new ArrayList<>();
    /**
     * The first event gets id 1. Ids are narrowed to int when sent, so they wrap past
     * Integer.MAX_VALUE.
     */
    private static final AtomicLong ids = new AtomicLong();
    private static volatile SocketInterface channel;
    private static volatile SendMessageCallback sendMsgCallback;
    private static volatile boolean enableConnect = true;
    private static volatile String userId, vendor;
    private static int logLevel;
    /**
     * Started once, by the first successful Init, and reused by later Inits.
     */
    private static Thread sender;

    private LogAgent() {
    }

    public static Json json() {
        return new Json();
    }

    /** Builds an event's JSON; a pair put() refuses (null key) is left out. */
    public static final class Json {
        private final JSONObject object = new JSONObject();

        public Json add(String key, String value) {
            try {
                object.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public JSONObject get() {
            return object;
        }
    }

    /** Makes the log channel (a later Init replaces it): 0, or -1 without an app or address. */
    public static synchronized int Init(Application app, String appServerUrl, String deviceId, String channelName, String productVersion) {
        // A rejected call changes no state, so any earlier channel stays in use.
        if (app == null || TextUtils.isEmpty(appServerUrl)) {
            return -1;
        }
        String address = System.getProperty(SOCKET_ADDRESS_PROPERTY,
                "127.0.0.1:" + appServerUrl.substring(appServerUrl.lastIndexOf(':') + 1));
        // Reads enableConnect now, so an earlier setEnableConnect(false) carries over into the new
        // channel.
        SocketInterface sdk = new ChannelSDK(app, address, deviceId, channelName, productVersion, enableConnect);
        sdk.setLogLevel(logLevel);
        sdk.setCallback(new ChannelSDK.ChannelStatusCallback() {
            @Override
            public void onConnected() {
                // Each connect queues a LogData made with no arguments, behind any events already
                // queued.
                queue.add(new LogData());
            }

            @Override
            public void onDisconnected(int errorCode) {
            }
        });
        // Published only after its callback and log level are set.
        channel = sdk;
        // The class lock held by Init means no more than one sender thread is started.
        if (sender == null) {
            sender = new Thread(LogAgent::sendLoop, "logagent");
            // As a daemon, the thread does not keep the process alive.
            sender.setDaemon(true);
            sender.start();
        }
        return 0;
    }

    /**
     * Read when each event is built, so a change applies only to events built afterwards.
     */
    public static void updateBaseInfo(String userId, String vendor) {
        LogAgent.userId = userId;
        LogAgent.vendor = vendor;
    }

    public static void pageView(String pageId, JSONObject jsonObject) {
        event("pageView", pageId, null, null, jsonObject);
    }

    public static void action(String pageId, String actionId, JSONObject jsonObject) {
        // Action ids go under the key "ai", and trace ids below under "ti".
        event("action", pageId, "ai", actionId, jsonObject);
    }

    public static void trace(String pageId, String traceId, JSONObject jsonObject) {
        event("trace", pageId, "ti", traceId, jsonObject);
    }

    public static void setEnableConnect(boolean enable) {
        enableConnect = enable;
        SocketInterface sdk = channel;
        if (sdk != null) {
            sdk.setEnableConnect(enable);
        }
    }

    /** Connects the channel if it is down. */
    public static boolean tryConnectChannel() {
        SocketInterface sdk = channel;
        // Before Init there is no channel, and this returns false.
        return sdk != null && sdk.tryConnectChannel();
    }

    public static void setSendMsgCallback(SendMessageCallback callback) {
        sendMsgCallback = callback;
    }

    public static void setISSocketErrorCallback(ISSocketErrorCallback callback) {
        ISSocketAndroid.setErrorCallback(callback);
    }

    /**
     * Stored so that a channel made by a later Init gets the same level.
     */
    public static synchronized void setLogLevel(int level) {
        logLevel = level;
        ISSocketAndroid.setLogLevel(level);
        if (channel != null) {
            channel.setLogLevel(level);
        }
    }

    public static void setISSocketSDKLogerListener(ISSocketSDKLogerListener listener) {
        ISSocketAndroid.setSDKLogerListener(listener);
    }

    private static void event(String type, String pageId, String idKey, String id, JSONObject data) {
        // Thrown on the caller's thread, before anything is queued.
        if (channel == null) {
            throw new IllegalStateException("LogAgent.Init has not run");
        }
        try {
            // Copies the channel info through its string form, so adding uid and vendor leaves the
            // channel's own object unchanged.
            JSONObject base = new JSONObject(channel.getInfo().toString());
            // With org.json, a null userId or vendor removes that key instead of storing null.
            base.put("uid", userId).put("vendor", vendor);
            // The time is when the event is queued, in epoch milliseconds, not when it is sent.
            JSONObject log = new JSONObject().put("type", type).put("pi", pageId).put("time", System.currentTimeMillis());
            if (idKey != null) {
                log.put(idKey, id);
            }
            // A null payload likewise leaves no "data" key.
            log.put("data", data);
            queue.add(new LogData(ids.incrementAndGet(), base, log));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Runs on the sender thread. An interrupt ends the loop, and events still queued or waiting
     * are not sent.
     */
    private static void sendLoop() {
        while (true) {
            LogData data;
            try {
                data = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            if (data.isNetWordConnect) {
                // The waiting list is copied and cleared before the resend. Events that fail again
                // are added by send to the cleared list, still in order.
                List<LogData> again = new ArrayList<>(waiting);
                waiting.clear();
                for (LogData d : again) {
                    send(d);
                }
            } else {
                send(data);
            }
        }
    }

    private static void send(LogData data) {
        JSONObject request;
        try {
            request = new JSONObject().put("base", data.baseData).put("log", data.logData);
        } catch (JSONException e) {
            // A JSON failure drops the event with no callback and no retry.
            return;
        }
        // The channel is read again for each send, so one replaced by a later Init is used. The id
        // is narrowed to int here.
        int code = channel.sendMsg(request, (int) data.id, SEND_TIMEOUT_SECONDS);
        if (code == -1) {
            // Not sent: the channel is down; it goes out on the next connect.
            waiting.add(data);
            return;
        }
        SendMessageCallback callback = sendMsgCallback;
        if (callback != null) {
            // The last two flags say whether the code is non-negative and whether it is zero. For
            // example, code 3 gives true and false, and code -2 gives false and false.
            callback.onSendMsg(request, null, code, code >= 0, code == 0);
        }
    }
}
