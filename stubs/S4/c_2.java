// Stand-in for Firebase platform-info's DefaultUserAgentPublisher, under its short name: the
// user agent lists "name/version" of the libraries given and of the global registrar's.
package S4;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class c_2 implements g_2 {
    private final Set<?> libraries;
    private final d_2 registrar;

    public c_2(Set<?> libraries, d_2 registrar) {
        this.libraries = libraries;
        this.registrar = registrar;
    }

    @Override
    public String getUserAgent() {
        List<String> parts = new ArrayList<>();
        for (Object library : libraries) {
            parts.add(((e_2) library).name + "/" + ((e_2) library).version);
        }
        for (e_2 library : registrar.versions) {
            parts.add(library.name + "/" + library.version);
        }
        return String.join(" ", parts);
    }
}
