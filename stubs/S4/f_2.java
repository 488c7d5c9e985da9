// Stand-in for Firebase platform-info's LibraryVersionComponent, under its short name: a_2 is its
// VersionExtractor (c gives the version from the context).
package S4;

import android.content.Context;

public final class f_2 {
    public interface a_2 {
        String c(Context context);
    }
}
