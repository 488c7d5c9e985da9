// Stand-in for CameraX's surface output holder.
package extractor;

import java.util.ArrayList;
import java.util.List;

public final class ScopePool {
    public final List<Object> outputs = new ArrayList<>();
}
