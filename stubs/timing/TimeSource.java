// Stand-in for Google Play services' Clock (DefaultClock): wall and elapsed time.
package timing;

import android.os.SystemClock;

public class TimeSource {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
