// Stand-in for Media3's Wi-Fi lock holder, under the name the app's code uses: State holds the
// platform's WifiLock.
package app.wifi;

import android.net.wifi.WifiManager;

public class WifiTracker {
    public static class State {
        public WifiManager.WifiLock wifiLock;
    }
}
