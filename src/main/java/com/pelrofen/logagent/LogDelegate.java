package com.pelrofen.logagent;

/** Where the log agent's messages go. */
public interface LogDelegate {
    void i(String tag, String message);

    void e(String tag, String message, Throwable throwable);
}
