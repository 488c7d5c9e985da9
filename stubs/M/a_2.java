// Short name of a library's view predicate: a(view) tells whether the view matches.
package M;

import android.view.View;

public interface a_2 {
    boolean a(View view);
}
