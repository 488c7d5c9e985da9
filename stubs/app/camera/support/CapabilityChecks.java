// Stand-in for CameraX's session-processor capability check.
package app.camera.support;

import app.camera.bridge2.CapabilityProvider;

public final class CapabilityChecks {
    /** True without a provider; otherwise each capability must be among the provider's. */
    public static boolean isCapabilitySupported(CapabilityProvider provider, int[] capabilities) {
        if (provider == null) return true;
        for (int capability : capabilities) if (!provider.getSupportedCapabilities().contains(capability)) return false;
        return true;
    }
}
