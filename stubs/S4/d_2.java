// Stand-in for Firebase platform-info's GlobalLibraryVersionRegistrar, under its short name: b is
// the shared instance, made by its first user.
package S4;

import java.util.HashSet;
import java.util.Set;

public final class d_2 {
    public static volatile d_2 b;
    public final Set<e_2> versions = new HashSet<>();
}
