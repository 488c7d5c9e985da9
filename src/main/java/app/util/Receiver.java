package app.util;

/** Takes values one at a time. */
public interface Receiver<T> {
    void accept(T value);
}
