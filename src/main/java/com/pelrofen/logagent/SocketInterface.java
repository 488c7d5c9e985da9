package com.pelrofen.logagent;

import com.pelrofen.logagent.channel.ChannelSDK;

import org.json.JSONObject;

/** The log channel as LogAgent drives it. */
public interface SocketInterface {
    /** Blocks until the message is acked: the ack's ret, -1 when not sent, -2 for a bad ack, -1000+error. */
    int sendMsg(JSONObject msg, int msgId, int timeout);

    JSONObject getInfo();

    void setCallback(ChannelSDK.ChannelStatusCallback callback);

    void setDeviceId(String deviceId);

    void setEnableConnect(boolean enable);

    void setLogLevel(int level);

    boolean tryConnectChannel();
}
