// Stand-in for Media3's DefaultExtractorsFactory under a readable name: ReflectiveLoader loads an
// optional extractor's constructor through its ConstructorProvider, once.
package extractor;

import java.lang.reflect.Constructor;

public final class ExtractorFactory {
    public static final class ReflectiveLoader {
        public interface ConstructorProvider {
            Constructor<?> getConstructor() throws Exception;
        }

        private final ConstructorProvider provider;
        private Constructor<?> constructor;
        private boolean loaded;

        public ReflectiveLoader(ConstructorProvider provider) {
            this.provider = provider;
        }

        /** The extractor's constructor, or null when its module is missing. */
        public synchronized Constructor<?> load() {
            if (!loaded) {
                loaded = true;
                try {
                    constructor = provider.getConstructor();
                } catch (ClassNotFoundException e) {
                    constructor = null;
                } catch (Exception e) {
                    throw new IllegalStateException("Error instantiating extension", e);
                }
            }
            return constructor;
        }
    }
}
