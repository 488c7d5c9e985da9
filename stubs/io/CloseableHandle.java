// Stand-in for a closeable resource as Guava's Closeables sees it.
package io;

import java.io.IOException;

public interface CloseableHandle {
    void close() throws IOException;
}
