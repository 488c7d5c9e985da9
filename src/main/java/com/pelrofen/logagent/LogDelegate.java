package com.pelrofen.logagent;

/** Where LogAgentHelper writes its own log lines. */
public interface LogDelegate {
    void i(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);
}
