// Stand-in for WorkManager's work item.
package workitems;

public interface WorkItem {
    void run();
}
