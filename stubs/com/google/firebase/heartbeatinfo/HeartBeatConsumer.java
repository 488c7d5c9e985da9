// Stand-in for Firebase's HeartBeatConsumer: a library that wants heart beats.
package com.google.firebase.heartbeatinfo;

public interface HeartBeatConsumer {
}
