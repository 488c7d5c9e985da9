// Stand-in for CameraX's executor type (short package executor): an Executor.
package executor;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
