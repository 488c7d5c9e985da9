// Stand-in for CameraX's ZSL control: images go to its sink.
package zsl;

import java.util.function.Consumer;

public final class CacheManager {
    public final Consumer<Object> imageSink;

    public CacheManager(Consumer<Object> imageSink) {
        this.imageSink = imageSink;
    }
}
