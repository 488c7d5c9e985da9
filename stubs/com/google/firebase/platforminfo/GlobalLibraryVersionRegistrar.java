// Stand-in for Firebase platform-info's GlobalLibraryVersionRegistrar: INSTANCE is the shared
// instance, made by its first user.
package com.google.firebase.platforminfo;

import java.util.HashSet;
import java.util.Set;

public final class GlobalLibraryVersionRegistrar {
    public static volatile GlobalLibraryVersionRegistrar INSTANCE;
    public final Set<LibraryVersion> versions = new HashSet<>();
}
