// Stand-in for Play services' Objects helper: equal is equals, null-safe.
package com.google.android.gms.common.internal;

public final class Objects {
    public static boolean equal(Object first, Object second) {
        return java.util.Objects.equals(first, second);
    }
}
