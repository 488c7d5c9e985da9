// Stand-in for androidx.lifecycle Observer (short name).
package androidx.lifecycle;

public interface u_2<T> {
    void a(T value);
}
