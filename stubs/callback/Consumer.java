// Stand-in for androidx.core's Consumer, under the name the push code uses.
package callback;

public interface Consumer<T> {
    void accept(T t);
}
