// Stand-in for androidx.lifecycle's ProcessLifecycleOwner (lifecycle-process) under its short
// member names: a started and b resumed activity counts, c pause sent, d stop sent, i its registry.
package androidx.lifecycle;

public class ProcessLifecycleOwner implements LifecycleOwner {
    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public final LifecycleRegistry i = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return i;
    }
}
