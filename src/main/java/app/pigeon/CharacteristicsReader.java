/*
 * Reads a camera characteristic for a CameraInfoHandle, preferring an entry in its override list
 * and falling back to the underlying characteristics. It then converts the
 * supported-hardware-level integer into a HardwareLevel constant.
 */
package app.pigeon;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Pair;

import app.camera.info.CameraInfoHandle;

import java.util.List;

public final class CharacteristicsReader extends CharacteristicsReaderApi {
    public CharacteristicsReader(BridgeRegistrar bridgeApi) {
        super(bridgeApi);
    }

    /**
     * Only the first override pair whose key equals the requested key is used.
     */
    public final Object findCharacteristic(CameraInfoHandle cameraInfo, CameraCharacteristics.Key<?> key) {
        List<Pair<CameraCharacteristics.Key, Object>> list = cameraInfo.overrides;
        Object virtualCharacteristic = null;
        boolean found = false;
        // Overridden values take precedence over the camera's own characteristics.
        if (list != null) {
            for (Pair<CameraCharacteristics.Key, Object> pair : list) {
                if (((CameraCharacteristics.Key) pair.first).equals(key)) {
                    virtualCharacteristic = pair.second;
                    found = true;
                    break;
                }
            }
        }
        // A matching override that holds null still counts as found, so the fallback is skipped
        // and null is returned.
        if (!found) {
            virtualCharacteristic = cameraInfo.compat.impl.get(key);
        }
        if (virtualCharacteristic == null) {
            return null;
        }
        // Every key other than the hardware level comes back as the raw value.
        if (!CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL.equals(key)) {
            return virtualCharacteristic;
        }
        // For example a stored 2 returns HardwareLevel.LEGACY; the Integer cast assumes the value
        // stored for this key is an Integer.
        switch (((Integer) virtualCharacteristic).intValue()) {
            case 0:
                return HardwareLevel.LIMITED;
            case 1:
                return HardwareLevel.FULL;
            case 2:
                return HardwareLevel.LEGACY;
            case 3:
                return HardwareLevel.LEVEL3;
            case 4:
                return HardwareLevel.EXTERNAL;
            // Unknown levels are returned as the original Integer, so callers may receive either
            // type.
            default:
                return virtualCharacteristic;
        }
    }
}
