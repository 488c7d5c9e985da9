// Stand-in for firebase-messaging's short-named helper: b(intent) ends the work held for a
// delivered intent (a plain stand-in, there is no wake lock here).
package com.google.firebase.messaging;

import android.content.Intent;

public final class N_2 {
    public static void b(Intent intent) {
    }
}
