package com.pelrofen.logagent;

import org.json.JSONObject;

/**
 * The result of one event sent on the log channel: the message, the server's answer (null when
 * the channel gives none), the code from SocketInterface.sendMsg, whether the server acked it
 * and whether the ack's ret was 0.
 */
public interface SendMessageCallback {
    void onSendMsg(JSONObject request, JSONObject response, int responseCode, boolean isThingSuccess,
                   boolean isShareSuccess);
}
