// Plain stand-in for sentry-android-ndk's NdkScopeObserver (an AAR with native code): a(observer)
// is its scope sync step; without the native layer it counts the syncs.
package io.sentry.android.ndk;

public class NdkScopeObserver {
    public int syncs;

    public static void a(NdkScopeObserver observer) {
        observer.syncs++;
    }
}
