// Stand-in for a CameraX pool whose pooled lists are cleared before reuse.
package app.camera.bridge;

import java.util.ArrayList;

public final class Pool {
    public static final class PooledList<T> extends ArrayList<T> {
    }
}
