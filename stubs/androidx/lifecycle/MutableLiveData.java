// Stand-in for androidx.lifecycle MutableLiveData (Google Maven AAR).
package androidx.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    public MutableLiveData() {}

    public MutableLiveData(T value) { super(value); }

    @Override
    public void setValue(T value) { super.setValue(value); }
}
