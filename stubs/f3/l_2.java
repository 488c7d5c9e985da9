// Stand-in for datatransport's SQLite event store (short name f3.l_2): E runs a function on a
// cursor and closes it; a_2 is a function the store calls on its database.
package f3;

import android.database.Cursor;
import eventstore.SqlEventStore;

public class l_2 {
    public interface a_2 {
        Object apply(Object input);
    }

    public static Object E(Cursor cursor, SqlEventStore.Function<Cursor, ?> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
