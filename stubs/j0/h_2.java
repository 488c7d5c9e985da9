// Stand-in for androidx.collection's LruCache (short name): at most the given number of
// entries, least recently used dropped first; a(key) makes the value on a miss.
package j0;

import java.util.LinkedHashMap;
import java.util.Map;

public class h_2 {
    public final Object c = new Object();
    public final Entries b;

    public h_2(int maxSize) {
        b = new Entries(maxSize);
    }

    public Object a(Object key) {
        return null;
    }

    public final Object get(Object key) {
        synchronized (c) {
            Object value = b.a.get(key);
            if (value != null) {
                return value;
            }
        }
        Object created = a(key);
        if (created != null) {
            synchronized (c) {
                b.a.put(key, created);
            }
        }
        return created;
    }

    public final void put(Object key, Object value) {
        synchronized (c) {
            b.a.put(key, value);
        }
    }

    public static final class Entries {
        public final Map<Object, Object> a;

        Entries(int maxSize) {
            a = new LinkedHashMap<Object, Object>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
                    return size() > maxSize;
                }
            };
        }
    }
}
