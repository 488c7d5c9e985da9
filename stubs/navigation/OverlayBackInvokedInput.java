// Stand-in for the androidx navigation-event library: a BackInvokedInput that holds its platform
// callback only while its dispatcher priority has an active handler.
package navigation;

import android.window.OnBackInvokedDispatcher;

public class OverlayBackInvokedInput extends BackInvokedInput {
    public OverlayBackInvokedInput(OnBackInvokedDispatcher invoker, int platformPriority) {
        super(invoker, platformPriority);
    }

    @Override
    boolean wanted() {
        return dispatcher().hasActive(priority());
    }
}
