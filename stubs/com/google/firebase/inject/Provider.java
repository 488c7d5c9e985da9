// Stand-in for Firebase's Provider: get gives the instance, looked up when asked.
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
