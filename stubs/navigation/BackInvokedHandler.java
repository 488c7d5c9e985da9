// Stand-in for the androidx navigation-event library: told whether any handler is active.
package navigation;

public abstract class BackInvokedHandler {
    public abstract void onEnabledChanged(boolean enabled);
}
