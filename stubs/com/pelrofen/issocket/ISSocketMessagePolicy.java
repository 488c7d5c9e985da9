// Stand-in for the maker's socket SDK (com.pelrofen.issocket): what a channel's owner tells the
// message center (hosts, identity) and hears from it (connect, disconnect, timeouts).
package com.pelrofen.issocket;

import org.json.JSONObject;

public interface ISSocketMessagePolicy {
    String appVersion();

    void channelDidConnect(String channel);

    void channelDidDisconnect(String channel, int errorCode, boolean needRetryConnect);

    void channelDidReadTimeout(String channel, int tag);

    void channelDidResolveDNS(String channel, String hosts);

    void channelDidStartConnect(String channel);

    void channelTokenDidExpired(String channel);

    String[] channels();

    String clientApp();

    String country();

    String deviceIDForChannel();

    JSONObject getInfo();

    /** "host:port" entries; the first is used. */
    String[] hostForChannel(String channel);

    boolean isChannelAnonymous(String channel);

    boolean isChannelMonopolize(String channel);

    boolean isInternetConnectionAvailable();

    String language();

    int platform();

    int product(String channel);

    int productProtocolVersion(String channel);

    String userIDForChannel();

    String userTokenForChannel();

    void channelDidReceiveJSON(JSONObject json, int seq, String channel);
}
