// Stand-in for a CameraX surface-processor node (short name): its config and info listener.
package B;

import camera.SurfaceInfo;

public class S0_2 {
    public final Config config;

    public S0_2(boolean enabled) {
        this.config = new Config(enabled);
    }

    public static final class Config {
        private final boolean enabled;

        Config(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public interface InfoListener {
        void onInfo(SurfaceInfo info);
    }
}
