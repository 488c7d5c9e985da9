// Stand-in for CameraX's ExposureState: compensation range and step.
package androidx.camera.core;

import android.util.Range;
import android.util.Rational;

public interface ExposureState {
    Range<Integer> getExposureCompensationRange();

    Rational getExposureCompensationStep();
}
