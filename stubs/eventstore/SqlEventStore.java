// Stand-in for Google datatransport's SQLiteEventStore under the name the code uses: Function maps
// a query's cursor.
package eventstore;

public final class SqlEventStore {
    public interface Function<T, U> {
        U apply(T input);
    }
}
