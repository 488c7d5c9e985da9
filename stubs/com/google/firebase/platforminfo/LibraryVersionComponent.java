// Stand-in for Firebase platform-info's LibraryVersionComponent: its VersionExtractor gives the
// version from the context.
package com.google.firebase.platforminfo;

import android.content.Context;

public final class LibraryVersionComponent {
    public interface VersionExtractor {
        String extract(Context context);
    }
}
