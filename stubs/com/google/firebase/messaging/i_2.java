// Stand-in for a Firebase Messaging internal (short name): a handles a message intent and
// completes the given completion source.
package com.google.firebase.messaging;

import android.content.Intent;
import com.google.android.gms.tasks.TaskCompletionSource;

public class i_2 {
    public static void a(i_2 handler, Intent intent, TaskCompletionSource<Object> completer) {
        completer.setResult(null);
    }
}
