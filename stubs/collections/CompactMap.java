// Short name under which the code uses the SimpleArrayMap stand-in (collect.CompactMap) raw.
package collections;

public class CompactMap extends collect.CompactMap<Object, Object> {
}
