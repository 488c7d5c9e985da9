// Stand-in for CameraX's device quirks (package quirk): device holds the quirks of this device,
// get the one of a class or null.
package quirk;

import java.util.ArrayList;
import java.util.List;

public final class Quirks {
    public static final Quirks device = new Quirks();

    public final List<Object> quirks = new ArrayList<>();

    public Object get(Class<?> quirkClass) {
        for (Object quirk : quirks) {
            if (quirkClass.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
