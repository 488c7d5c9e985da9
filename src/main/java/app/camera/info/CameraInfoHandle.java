/*
 * Holds a camera's characteristics, wrapped in Compat, next to a list of key and value pairs that
 * override the camera's own values. The constructor keeps the caller's overrides list itself, so
 * later changes to that list show here.
 */
package app.camera.info;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Pair;

import java.util.List;

/** A camera's characteristics, with values that override the camera's own (or null). */
public class CameraInfoHandle {
    public final List<Pair<CameraCharacteristics.Key, Object>> overrides;
    public final Compat compat;

    public CameraInfoHandle(CameraCharacteristics characteristics, List<Pair<CameraCharacteristics.Key, Object>> overrides) {
        this.compat = new Compat(characteristics);
        this.overrides = overrides;
    }

    public static final class Compat {
        public final CameraCharacteristics impl;

        public Compat(CameraCharacteristics impl) {
            this.impl = impl;
        }
    }
}
