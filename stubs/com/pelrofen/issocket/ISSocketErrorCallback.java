// Stand-in for the maker's socket SDK (com.pelrofen.issocket): the socket's errors, for reporting.
package com.pelrofen.issocket;

public interface ISSocketErrorCallback {
    void socketAckError(int expectedAckNo);

    void socketDidFailedWithError(int networkError);

    void socketDidReadTimeout();
}
