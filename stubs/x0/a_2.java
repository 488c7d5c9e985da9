// Stand-in for a library's Consumer interface under its short name: accept takes a value.
package x0;

public interface a_2<T> {
    void accept(T t);
}
