// Stand-in for CameraX SessionConfig: the use cases and effects bound together.
package app.camera.bridge;

import java.util.List;

public class AppLogger {
    public final List<Object> useCases;
    public final List<Object> effects;

    public AppLogger(List<Object> useCases, List<Object> effects) {
        this.useCases = useCases;
        this.effects = effects;
    }
}
