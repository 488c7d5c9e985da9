// Stand-in for datatransport's SQLite event store (short name f3.l_2): E runs a function on a
// cursor and closes it; a_2 is that function.
package f3;

import android.database.Cursor;

public class l_2 {
    public interface a_2 {
        Object apply(Object input);
    }

    /** A transport context row: backend name, priority and extras. */
    public static final class Context {
        public final String backendName;
        public final int priority;
        public final byte[] extras;

        public Context(String backendName, int priority, byte[] extras) {
            this.backendName = backendName;
            this.priority = priority;
            this.extras = extras;
        }
    }

    public static Object E(Cursor cursor, a_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
