// Stand-in for protobuf-lite's ExtensionRegistryLite (short name): b and c are the empty registry.
package com.google.android.gms.internal.measurement;

public final class w0_2 {
    public static final w0_2 b = new w0_2();
    public static final w0_2 c = b;
}
