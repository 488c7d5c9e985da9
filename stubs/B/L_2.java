// Stand-in for CameraX ExposureState (short name): compensation range and step.
package B;

import android.util.Range;
import android.util.Rational;

public interface L_2 {
    Range<Integer> a();

    Rational b();
}
