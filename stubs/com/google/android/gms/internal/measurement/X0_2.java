// Stand-in for protobuf-lite's InvalidProtocolBufferException (short name).
package com.google.android.gms.internal.measurement;

import java.io.IOException;

public class X0_2 extends IOException {
    public X0_2(String message) {
        super(message);
    }
}
