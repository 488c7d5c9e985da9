// Stand-in for Firebase Messaging's component registrar: a builds FirebaseMessaging for a container.
package com.google.firebase.messaging;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;

public final class FirebaseMessagingRegistrar {
    public static Object a(Qualified<?> transportFactory, ComponentContainer container) {
        return FirebaseMessaging.getInstance();
    }
}
