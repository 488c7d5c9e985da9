// Stand-in for Firebase components' OptionalProvider: a provider set later, once.
package providers;

import handlers.ProviderHandler;
import inject.ValueProvider;

public class DeferredProvider {
    public static final ValueProvider EMPTY = () -> null;
    public ValueProvider delegate = EMPTY;
    public ProviderHandler pendingHandler;
}
