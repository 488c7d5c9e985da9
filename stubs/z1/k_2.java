// Stand-in for Media3's DefaultExtractorsFactory under its short name: a_2 is its extension
// loader, a_3 the provider of an optional extractor's constructor.
package z1;

import java.lang.reflect.Constructor;

public final class k_2 {
    public static final class a_2 {
        public interface a_3 {
            Constructor<?> a() throws Exception;
        }
    }
}
