// Stand-in for Google datatransport's TransportContext under the name the code uses: a backend's
// name, extras and priority.
package backends;

import java.util.Arrays;
import java.util.Objects;
import priority.PriorityCodes;

public final class BackendContext {
    public final String backendName;
    public final byte[] extras;
    public final PriorityCodes.Priority priority;

    public BackendContext(String backendName, byte[] extras, PriorityCodes.Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BackendContext)) {
            return false;
        }
        BackendContext that = (BackendContext) other;
        return backendName.equals(that.backendName) && Arrays.equals(extras, that.extras) && priority == that.priority;
    }

    @Override
    public int hashCode() {
        return Objects.hash(backendName, Arrays.hashCode(extras), priority);
    }
}
