package com.pelrofen.logagent;

/** Takes the events instead of the log channel; the payload is the event's JSON text, "" for none. */
public interface LogAgentDelegate {
    void pageView(String pageId, String jsonObject);

    void action(String pageId, String actionId, String jsonObject);

    void trace(String pageId, String traceId, String jsonObject);
}
