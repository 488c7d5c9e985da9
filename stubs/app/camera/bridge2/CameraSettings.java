// Stand-in for CameraX's CameraConfig as the restricted camera info reads it.
package app.camera.bridge2;

import java.util.HashMap;
import java.util.Map;

public class CameraSettings {
    public static final String PRIMARY_FLAG_OPTION = "camerax.core.camera.isPostviewSupported";
    public static final String SECONDARY_FLAG_OPTION = "camerax.core.camera.isCaptureProcessProgressSupported";

    private final CapabilityProvider capabilityProvider;
    public final Map<Object, Object> options = new HashMap<>();

    public CameraSettings(CapabilityProvider capabilityProvider) { this.capabilityProvider = capabilityProvider; }

    public CapabilityProvider getCapabilityProvider() { return capabilityProvider; }

    /**
     * A stored null also gives the fallback here, while CameraX's Config returns the stored null.
     */
    public Object retrieveOption(Object key, Object fallback) {
        Object value = options.get(key);
        return value == null ? fallback : value;
    }
}
