// Stand-in for CameraX's surface output update: it adds the generation to the outputs.
package captions;

import app.dispatch.SurfaceLogger;
import java.util.List;

public final class SurfaceUpdater {
    public static void update(long generation, SurfaceLogger logger, List<Object> outputs) {
        outputs.add(generation);
    }
}
