// Stand-in for a measurement SDK callback type (short name) whose calls a binder callback forwards.
package com.google.android.gms.internal.measurement;

public interface M7 {
    void a(Object result);
}
