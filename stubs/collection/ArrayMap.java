// Short name under which the code uses the SimpleArrayMap stand-in (collect.CompactMap) as ArrayMap.
package collection;

public class ArrayMap extends collect.CompactMap<Object, Object> {
}
