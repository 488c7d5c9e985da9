// Stand-in for a measurement upload-metadata proto (short name).
package com.google.android.gms.internal.measurement;

public final class B6_2 {
}
