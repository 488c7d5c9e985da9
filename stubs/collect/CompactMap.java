// Stand-in for androidx.collection's SimpleArrayMap: a small insertion-ordered map with a public
// size and a key set to iterate.
package collect;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Keys iterate in insertion order, unlike androidx SimpleArrayMap, which keeps them sorted by hash
 * code.
 */
public class CompactMap<K, V> {
    private final LinkedHashMap<K, V> entries = new LinkedHashMap<>();
    public int size;

    public V get(Object key) {
        return entries.get(key);
    }

    public V put(K key, V value) {
        V old = entries.put(key, value);
        size = entries.size();
        return old;
    }

    public V remove(Object key) {
        V old = entries.remove(key);
        size = entries.size();
        return old;
    }

    public boolean containsKey(Object key) {
        return entries.containsKey(key);
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public KeySet keySet() {
        return new KeySet();
    }

    public final class KeySet extends AbstractSet<K> {
        @Override
        public Iterator<K> iterator() {
            return entries.keySet().iterator();
        }

        @Override
        public int size() {
            return size;
        }
    }
}
