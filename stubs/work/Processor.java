// Stand-in for WorkManager's Processor: runs a work item.
package work;

import workitems.WorkItem;

public class Processor {
    public void process(WorkItem item) {
        item.run();
    }
}
