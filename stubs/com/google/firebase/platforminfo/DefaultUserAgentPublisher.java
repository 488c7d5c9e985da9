// Stand-in for Firebase platform-info's DefaultUserAgentPublisher: the user agent lists
// "name/version" of the libraries given and of the global registrar's.
package com.google.firebase.platforminfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class DefaultUserAgentPublisher implements UserAgentPublisher {
    private final Set<?> libraries;
    private final GlobalLibraryVersionRegistrar registrar;

    public DefaultUserAgentPublisher(Set<?> libraries, GlobalLibraryVersionRegistrar registrar) {
        this.libraries = libraries;
        this.registrar = registrar;
    }

    @Override
    public String getUserAgent() {
        // Reads the given set on every call; Firebase's publisher turns it into text once, in its
        // constructor.
        List<String> parts = new ArrayList<>();
        for (Object library : libraries) {
            parts.add(((LibraryVersion) library).name + "/" + ((LibraryVersion) library).version);
        }
        for (LibraryVersion library : registrar.versions) {
            parts.add(library.name + "/" + library.version);
        }
        return String.join(" ", parts);
    }
}
