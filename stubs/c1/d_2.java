// Stand-in for the datatransport row mapper under the short name c1.d_2 (the kind is its lambda's
// number): reads each row (_id, backend_name, priority, extras as Base64 or null) into a context.
package c1;

import android.database.Cursor;
import android.util.Base64;
import f3.l_2;
import java.util.ArrayList;
import java.util.List;

public class d_2 implements l_2.a_2 {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        List<l_2.Context> contexts = new ArrayList<>();
        while (cursor.moveToNext()) {
            String extras = cursor.getString(3);
            contexts.add(new l_2.Context(cursor.getString(1), cursor.getInt(2),
                    extras == null ? null : Base64.decode(extras, Base64.DEFAULT)));
        }
        return contexts;
    }
}
