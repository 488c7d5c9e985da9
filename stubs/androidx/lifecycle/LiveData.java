// Stand-in for androidx.lifecycle LiveData (Google Maven AAR): a value handed to its observers.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LiveData<T> {
    private T value;
    private final List<u_2<? super T>> observers = new ArrayList<>();

    public LiveData() {}

    public LiveData(T value) { this.value = value; }

    public T getValue() { return value; }

    protected void setValue(T value) {
        this.value = value;
        for (u_2<? super T> observer : new ArrayList<>(observers)) observer.a(value);
    }

    /** observeForever: the observer gets the current value, if any, and every later one. */
    public void i(u_2<? super T> observer) {
        observers.add(observer);
        if (value != null) observer.a(value);
    }
}
