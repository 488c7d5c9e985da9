// Stand-in for CameraX's SessionProcessor as the restricted camera info reads it: its
// capabilities, characteristics and the zoom ratio range it supports.
package app.camera.bridge2;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Pair;
import android.util.Range;
import java.util.List;
import java.util.Set;

public interface CapabilityProvider {
    Set<Integer> getSupportedCapabilities();

    List<Pair<CameraCharacteristics.Key<?>, Object>> getAvailableCharacteristicsKeyValues();

    Range<Float> getZoomRatioRange();
}
