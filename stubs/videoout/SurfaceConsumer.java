// Stand-in for a Media3 video sink: takes the output surface.
package videoout;

import android.view.Surface;

public class SurfaceConsumer {
    public Surface surface;

    public void setSurface(Surface surface) {
        this.surface = surface;
    }
}
