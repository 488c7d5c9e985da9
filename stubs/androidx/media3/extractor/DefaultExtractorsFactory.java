// Stand-in for Media3's DefaultExtractorsFactory: ExtensionLoader loads an optional extractor's
// constructor through its ConstructorSupplier, once.
package androidx.media3.extractor;

import java.lang.reflect.Constructor;

public final class DefaultExtractorsFactory {
    public static final class ExtensionLoader {
        public interface ConstructorSupplier {
            Constructor<?> getConstructor() throws Exception;
        }

        private final ConstructorSupplier provider;
        private Constructor<?> constructor;
        private boolean loaded;

        public ExtensionLoader(ConstructorSupplier provider) {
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
