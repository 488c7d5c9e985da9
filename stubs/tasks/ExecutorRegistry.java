// Stand-in for Google Play services' TaskExecutors.
package tasks;

public final class ExecutorRegistry {
    public static final InlineExecutor INLINE = new InlineExecutor();
}
