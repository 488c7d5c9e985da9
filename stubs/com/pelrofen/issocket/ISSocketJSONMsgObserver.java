// Stand-in for the maker's socket SDK (com.pelrofen.issocket): what becomes of one JSON message.
package com.pelrofen.issocket;

import org.json.JSONObject;

public interface ISSocketJSONMsgObserver {
    void jsonDidAckError(String channel, int messageId, int errCode);

    void jsonDidGetAck(String channel, int messageId, JSONObject ackMsg, boolean ack);

    void jsonDidSend(String channel, int seq);
}
