// Stand-in for the maker's socket SDK (com.pelrofen.issocket): its settings, error codes, error
// callback and log listener.
package com.pelrofen.issocket;

public final class ISSocketAndroid {
    public static final int ERROR_CONNECT = 1;
    public static final int ERROR_DISCONNECTED = 2;
    public static final int ERROR_TIMEOUT = 3;
    public static final int ERROR_CLOSED = 4;

    /** The DNS cache file and the host-list query the SDK was set up with (hosts come from the policy here). */
    public static volatile String dnsCachePath, dnsHost;
    static volatile ISSocketErrorCallback errorCallback;
    private static volatile ISSocketSDKLogerListener logListener;
    private static volatile int logLevel;

    private ISSocketAndroid() {
    }

    public static void initISSocketSettings(String filePath, String host) {
        dnsCachePath = filePath;
        dnsHost = host;
    }

    public static String errorDescription(int errorCode) {
        switch (errorCode) {
            case ERROR_CONNECT: return "connect failed";
            case ERROR_DISCONNECTED: return "disconnected";
            case ERROR_TIMEOUT: return "ack timeout";
            case ERROR_CLOSED: return "closed";
            default: return "unknown error " + errorCode;
        }
    }

    public static void setErrorCallback(ISSocketErrorCallback callback) {
        errorCallback = callback;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setSDKLogerListener(ISSocketSDKLogerListener listener) {
        logListener = listener;
    }

    static void log(String msg) {
        ISSocketSDKLogerListener listener = logListener;
        if (listener != null && logLevel > 0) {
            listener.onLog(logLevel, msg);
        }
    }
}
