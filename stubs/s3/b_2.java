// Stand-in for play-services' background detector (short name s3.b_2): e is the one detector, a
// tells whether the app is in the background.
package s3;

import java.util.concurrent.atomic.AtomicBoolean;

public final class b_2 {
    public static final b_2 e = new b_2();

    public final AtomicBoolean a = new AtomicBoolean();

    private b_2() {
    }
}
