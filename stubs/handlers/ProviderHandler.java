// Stand-in for Firebase components' Deferred.DeferredHandler: told when the provider arrives.
package handlers;

import inject.ValueProvider;

public interface ProviderHandler {
    void handle(ValueProvider provider);
}
