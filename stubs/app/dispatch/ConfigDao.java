// Plain stand-in for CameraX's CaptureNode: the request in flight (null when none) and the edge
// whose consumer takes each image paired with it.
package app.dispatch;

import java.util.function.Consumer;

public class ConfigDao {
    public Object request;
    public Edge edge;

    public static final class Edge {
        public final Consumer<ImageInput> imageConsumer;

        public Edge(Consumer<ImageInput> imageConsumer) {
            this.imageConsumer = imageConsumer;
        }
    }
}
