// Stand-in for the maker's socket SDK (com.pelrofen.issocket): receives the SDK's own log lines.
package com.pelrofen.issocket;

public interface ISSocketSDKLogerListener {
    void onLog(int level, String msg);
}
