// Stands in for the int-enum helper shrunk into androidx.datastore: c(n) gives the values 1..n.
package androidx.datastore.preferences.protobuf;

public final class t_2 {
    public static int[] c(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) values[i] = i + 1;
        return values;
    }
}
