// Stand-in for CameraX's shared camera config and its use-case combination check.
package app.camera.bridge2;

import app.camera.bridge.CameraConfig;
import app.camera.bridge.CameraUseCaseGroup;
import combination.ConfigChecks;
import usecase.ValueSupplier;

public final class CameraConfigStore {
    /** The stand-in camera streams at most this many use cases together (CameraX's legacy level). */
    static final int MAX_STREAMS = 3;

    public static CameraConfig config;

    public static void checkSupported(CameraInfoSource info, CameraUseCaseGroup group, ValueSupplier configs)
            throws ConfigChecks.CheckException {
        if (group.useCases.size() > MAX_STREAMS) throw new ConfigChecks.CheckException("No supported surface combination");
    }
}
