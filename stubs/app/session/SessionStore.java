// Plain stand-in for a library's operation store: operations wait, then run.
package app.session;

import java.util.ArrayList;
import java.util.Collection;

public class SessionStore {
    public final Collection<Operation> pendingOperations = new ArrayList<>();
    public final Collection<Operation> runningOperations = new ArrayList<>();

    public static class Operation {
    }
}
