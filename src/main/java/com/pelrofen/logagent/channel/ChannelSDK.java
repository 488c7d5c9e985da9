/*
 * Drives one socket channel, named by CHANNEL, through ISSocketMessageCenter and acts as its
 * policy object, supplying host, device id, app info, locale and network state. The constructor
 * installs the policy and connects once, and can register a connectivity receiver that closes the
 * channel when the network drops and reconnects when it returns. Disconnects can start a limited
 * series of background reconnects counted by leftTimes, which connects and a regained network
 * reset. sendMsg sends a JSON message and blocks until an ack callback puts a code into a one-slot
 * queue or the timeout passes. close unregisters the receiver.
 */
package com.pelrofen.logagent.channel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.pelrofen.issocket.ISSocketAndroid;
import com.pelrofen.issocket.ISSocketJSONMsgObserver;
import com.pelrofen.issocket.ISSocketMessageCenter;
import com.pelrofen.issocket.ISSocketMessagePolicy;
import com.pelrofen.logagent.SocketInterface;

import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSDK implements ISSocketMessagePolicy, SocketInterface {
    /**
     * May be null; when set through setCallback it is told about connects and disconnects.
     */
    ChannelStatusCallback callback;
    Application mApp;

    /**
     * Stack traces of caught exceptions are printed only when this is 1.
     */
    int logLevel = 0;
    String mDeviceId, mAppName, mAppVer, mSocketAddr;
    BroadcastReceiver mBroadcastReceiver;
    /**
     * Gates initConnectChannel and reconnecting when the network comes back; starts true, so the
     * constructor always tries to connect.
     */
    private boolean enableConnect = true;

    /**
     * Set only after the policy is installed and connectChannel returns without throwing, so a
     * later call retries after a failure but never connects twice.
     */
    private boolean initConnectChannel = false;

    /**
     * Starts false and changes only in the receiver, so tryReconnect does nothing until a
     * connectivity broadcast reports a connected network.
     */
    private boolean mIsConnectOk = false;

    /**
     * Created on first use and reused, so every getInfo caller gets the same object with refreshed
     * values.
     */
    private JSONObject baseJSONObject = null;

    /**
     * enableConnect2 only decides whether the connectivity receiver is registered; the channel
     * connect is tried either way.
     */
    public ChannelSDK(Application app, String address, String device_id, String app_name, String app_ver, boolean enableConnect2) {
        mApp = app;
        mDeviceId = device_id;
        mAppName = app_name;
        mAppVer = app_ver;
        mSocketAddr = address;

        initConnectChannel();

        if (enableConnect2) {
            registerNetwork();
        }
        log("ChannelSDK init");
    }

    /**
     * On any exception the flag stays false, so a later setEnableConnect call tries again.
     */
    private void initConnectChannel() {
        if (enableConnect && !initConnectChannel) {
            try {
                ISSocketMessageCenter.messageCenter().setPolicyObject(this);
                ISSocketMessageCenter.messageCenter().connectChannel(CHANNEL);
                initConnectChannel = true;
            } catch (Exception e) {
                if (1 == logLevel) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void log(String s) {
        // Log output is disabled; messages are discarded.
    }

    /**
     * Returns early without an application or when a receiver already exists, so repeated
     * setEnableConnect(true) calls register only once.
     */
    private void registerNetwork() {
        if (mApp == null) {
            return;
        }
        if (mBroadcastReceiver != null) {
            return;
        }
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without this extra leaves all state unchanged.
                NetworkInfo networkinfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                //wifi为1 移动网络为0
                if (networkinfo != null) {
                    if (networkinfo.isConnected() == false) {
                        //断网情况
                        mIsConnectOk = false;
                        // mIsConnectOk is cleared first, so reconnects triggered by the resulting
                        // disconnect are not started while offline.
                        ISSocketMessageCenter.messageCenter().closeChannel(CHANNEL);
                    } else {
                        mIsConnectOk = true;
                        // A regained network restores the full reconnect budget.
                        leftTimes = 10;
                        //有网络的话
                        int i = networkinfo.getType();
                        if (i == 8 || i == 7) {
                            //有网络，但是网络类型不支持（7：蓝牙；8：dummy）
                        } else if (enableConnect) {
                            tryConnectChannel();
                        }

                    }
                }
            }
        };
        // The receiver stays registered until close is called.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mApp.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Reconnect budget: tryReconnect needs it to be at least 0 and each attempt lowers it by one,
     * so from 10 up to 11 attempts run before it reaches -1.
     */
    private int leftTimes = 10;

    /**
     * Each attempt runs on a new thread so the disconnect callback is not blocked by the sleep.
     */
    private void tryReconnect() {
        if (mIsConnectOk && leftTimes >= 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The first attempt after a reset (value 10) connects at once; later attempts
                    // (value 9 and below) wait 3 seconds first.
                    if (leftTimes < 10) {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            if (1 == logLevel) {
                                e.printStackTrace();
                            }
                        }
                    }
                    leftTimes--;
                    ISSocketMessageCenter.messageCenter().connectChannel(CHANNEL);
                }
            }).start();
        }
    }


    @Override
    public String appVersion() {
        return mAppVer;
    }

    @Override
    public void channelDidConnect(String channel) {
        log("channelDidConnect");
        if (callback != null) {
            callback.onConnected();
        }

        // A successful connect resets the budget, so the next disconnect again gets the full
        // series of attempts.
        leftTimes = 10;
    }

    @Override
    public void channelDidDisconnect(String channel, int errorCode, boolean needRetryConnect) {
        log("channelDidDisconnect " + needRetryConnect + errorCode + ":" + ISSocketAndroid.errorDescription(errorCode));
        if (callback != null) {
            callback.onDisconnected(errorCode);
        }
        // This class starts its own retry only when the socket layer reports needRetryConnect as
        // false.
        if (needRetryConnect == false) {
            tryReconnect();
        }
    }

    @Override
    public void channelDidReadTimeout(String channel, int tag) {
        log("channelDidReadTimeout " + tag);
    }

    @Override
    public void channelDidResolveDNS(String channel, String hosts) {
        log("channelDidResolveDNS " + hosts);
    }

    @Override
    public void channelDidStartConnect(String channel) {
        log("channelDidStartConnect");
    }

    @Override
    public void channelTokenDidExpired(String channel) {

    }

    @Override
    public String[] channels() {
        return new String[]{CHANNEL};
    }

    @Override
    public String clientApp() {
        return mAppName;
    }

    @Override
    public String country() {
        // Falls back to the part after the dash in language(), so "zh-cn" would give "CN";
        // otherwise an empty country is returned as is.
        String country = Locale.getDefault().getCountry().toUpperCase();
        if (TextUtils.isEmpty(country)) {
            String language = language();
            if (!TextUtils.isEmpty(language)) {
                String[] split = language.split("-");
                if (split.length == 2) {
                    country = split[1].toUpperCase();
                }
            }
        }
        return country;
    }

    @Override
    public String deviceIDForChannel() {
        return mDeviceId;
    }

    @Override
    public JSONObject getInfo() {
        // The same object is updated in place on every call, so values read earlier by a caller
        // change too.
        if (baseJSONObject == null) {
            baseJSONObject = new JSONObject();
        }
        try {
            baseJSONObject.put("product_version", appVersion());
            baseJSONObject.put("deviceId", mDeviceId);
            baseJSONObject.put("product_name", mAppName);
            baseJSONObject.put("country", country());
            baseJSONObject.put("language", language());
        } catch (JSONException e) {
        }
        return baseJSONObject;
    }

    @Override
    public String[] hostForChannel(String channel) {
        return new String[]{mSocketAddr};
    }

    @Override
    public boolean isChannelAnonymous(String channel) {
        return true;
    }

    @Override
    public boolean isChannelMonopolize(String channel) {
        return false;
    }

    /**
     * Bluetooth counts as no connection; any exception, such as a null context, gives false.
     */
    public boolean isConnectOk(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nactiveNetInfo = connectivityManager.getActiveNetworkInfo();
            if (null != nactiveNetInfo && nactiveNetInfo.isConnected()) {
                return nactiveNetInfo.getType() != ConnectivityManager.TYPE_BLUETOOTH;
            }
        } catch (Exception e) {
            if (1 == logLevel) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean isInternetConnectionAvailable() {
        return isConnectOk(mApp);
    }

    @Override
    public String language() {
        // Locale.toString() 的格式如 zh_CN
        String language = Locale.getDefault().toString();
        if (language.length() > 5) {
            language = language.substring(0, 5);
        }
        language = language.toLowerCase();
        language = language.replace('_', '-');
        return language;
    }

    @Override
    public int platform() {
        return 3;
    }

    @Override
    public int product(String channel) {
        return 5;
    }

    @Override
    public int productProtocolVersion(String channel) {
        return 1;
    }

    @Override
    public int sendMsg(JSONObject msg, int msgId, int timeout) {
        long start = System.currentTimeMillis();
        int ret = -1;
        try {
            // Holds the single result of this send; add on the full queue would throw, so only the
            // first callback result is kept.
            final ArrayBlockingQueue<Integer> tmpQueue = new ArrayBlockingQueue(1);
            ret = ISSocketMessageCenter.messageCenter().sendJSON(msg, msgId, CHANNEL,
                    timeout, new ISSocketJSONMsgObserver() {
                        @Override
                        public void jsonDidAckError(String channel, int messageId, int errCode) {
                            log("jsonDidAckError " + messageId + ": " + errCode + ":" + ISSocketAndroid.errorDescription(errCode));
                            // Maps the error into the base range, for example errCode 3 gives
                            // -997.
                            tmpQueue.add(-1000 - 0 + errCode);
                        }

                        @Override
                        public void jsonDidGetAck(String channel, int messageId, JSONObject ackMsg, boolean ack) {
                            log("jsonDidGetAck " + messageId + ackMsg.toString());
                            // A false ack queues nothing, so the wait below ends by timeout.
                            if (ack) {
                                try {
                                    // A missing "ret" gives 0 via optInt; a missing "api_content"
                                    // throws and queues -2.
                                    int retCode = ackMsg.optJSONObject("api_content").optInt("ret");
                                    tmpQueue.add(retCode);
                                } catch (Exception e) {
                                    if (1 == logLevel) {
                                        e.printStackTrace();
                                    }
                                    tmpQueue.add(-2);
                                }
                            }
                        }

                        @Override
                        public void jsonDidSend(String channel, int seq) {
                            log("jsonDidSend " + seq);
                        }
                    });
            // A 0 from sendJSON returns -1 at once without waiting for an ack.
            if (ret == 0) {
                return -1;
            } else {
                // An answer that does not come within the timeout counts as an ack timeout.
                Integer code = tmpQueue.poll(timeout, TimeUnit.SECONDS);
                // The timeout is taken in seconds here; no code in time gives -1000 plus
                // ERROR_TIMEOUT.
                ret = code != null ? code : BASE_SOCKET_SDK_ERROR + ISSocketAndroid.ERROR_TIMEOUT;
            }
        } catch (Throwable t) {
            if (1 == logLevel) {
                t.printStackTrace();
            }
        }
        // log discards its text, but the message is still built; the null check keeps msg.toString
        // from throwing.
        if (msg == null) {
            log(new StringBuilder("sendMsg ").append(ret).append(" costTime=")
                    .append(System.currentTimeMillis() - start).toString());
        } else {
            log(new StringBuilder("sendMsg ").append(ret).append(" costTime=")
                    .append(System.currentTimeMillis() - start)
                    .append(" msg=")
                    .append(msg.toString())
                    .toString());
        }
        return ret;
    }

    @Override
    public void setCallback(ChannelStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    @Override
    public void setEnableConnect(boolean enable) {
        // Turning this off neither closes the channel nor unregisters the receiver; it only blocks
        // new connects from initConnectChannel and the receiver.
        this.enableConnect = enable;
        if (enable) {
            registerNetwork();
        }
        initConnectChannel();
    }

    @Override
    public void setLogLevel(int level) {
        logLevel = level;
    }

    @Override
    public boolean tryConnectChannel() {
        // Returns true without connecting when the channel is not reported as disconnected.
        if (ISSocketMessageCenter.messageCenter().isChannelDisConnected(CHANNEL)) {
            return ISSocketMessageCenter.messageCenter().connectChannel(CHANNEL);
        }
        return true;
    }

    @Override
    public String userIDForChannel() {
        return null;
    }

    @Override
    public String userTokenForChannel() {
        return null;
    }

    @Override
    public void channelDidReceiveJSON(JSONObject arg0, int arg1, String arg2) {
    }

    /**
     * Base for this class's error codes, shared with the timeout code and the ack-error mapping.
     */
    final int BASE_SOCKET_SDK_ERROR = -1000;
    final String CHANNEL = "DPSMessage";

    public interface ChannelStatusCallback {
        void onConnected();

        void onDisconnected(int errorCode);
    }

    /**
     * The receiver is registered only with a non-null mApp, and the field is cleared, so calling
     * close twice is harmless.
     */
    public void close() {
        if (mBroadcastReceiver != null) {
            mApp.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }
}
