// Stand-in for Firebase's app (short name t4.e_2): the apps by name, each with its automatic
// resource management flag (e), its data collection flag and its background listeners.
package t4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class e_2 {
    private static final Map<String, e_2> apps = new HashMap<>();

    public final AtomicBoolean e = new AtomicBoolean();
    public final List<Consumer<Boolean>> backgroundListeners = new ArrayList<>();
    public boolean dataCollectionEnabled = true;
    private final AtomicBoolean deleted = new AtomicBoolean();
    private final String name;

    private e_2(String name) {
        this.name = name;
    }

    public static e_2 initializeApp(String name) {
        synchronized (apps) {
            if (apps.containsKey(name)) {
                throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
            }
            e_2 app = new e_2(name);
            apps.put(name, app);
            return app;
        }
    }

    /** The app of this name. */
    public static e_2 e(String name) {
        synchronized (apps) {
            e_2 app = apps.get(name);
            if (app == null) {
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            }
            return app;
        }
    }

    /** The app's persistence key: its name, URL-safe Base64. */
    public String f() {
        return android.util.Base64.encodeToString(name.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
    }

    /** Checks that the app is not deleted. */
    public void a() {
        if (deleted.get()) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    public void delete() {
        deleted.set(true);
        synchronized (apps) {
            apps.remove(name);
        }
    }

    /** Tells the background listeners whether the app went to the background. */
    public void j(boolean background) {
        for (Consumer<Boolean> listener : backgroundListeners) {
            listener.accept(background);
        }
    }

    /** Sets whether the app collects data by default. */
    public void k(boolean enabled) {
        a();
        dataCollectionEnabled = enabled;
    }
}
