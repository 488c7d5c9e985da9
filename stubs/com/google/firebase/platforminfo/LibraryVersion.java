// Stand-in for Firebase platform-info's LibraryVersion.
package com.google.firebase.platforminfo;

/**
 * Compared by identity here, unlike Firebase's value-equal LibraryVersion.
 */
public final class LibraryVersion {
    public final String name;
    public final String version;

    public LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
