// Stand-in for Google Play services' Wrappers: the package-manager wrapper of a context.
package wrappers;

import android.content.Context;

public final class PackageLookups {
    public static PackageLookup of(Context context) {
        return context == null ? null : new PackageLookup(context);
    }
}
