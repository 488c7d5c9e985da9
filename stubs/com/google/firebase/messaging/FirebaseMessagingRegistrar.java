// Stand-in for Firebase Messaging's component registrar: a builds FirebaseMessaging for a container.
package com.google.firebase.messaging;

public final class FirebaseMessagingRegistrar {
    public static Object a(y4.t_2<?> transportFactory, y4.u_2 container) {
        return FirebaseMessaging.getInstance();
    }
}
