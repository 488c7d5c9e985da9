// Stand-in for Play services' Result: what a pending call yields, with its status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
