// Small replacement for androidx.fragment's SpecialEffectsController: the container whose
// fragments' operations are pending, each operation carrying the state to apply to its view.
package app.effects;

import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class EffectsController {
    public final ViewGroup container;
    public final List<Operation> pendingOperations = new ArrayList<>();

    public EffectsController(ViewGroup container) {
        this.container = container;
    }

    public enum State {
        REMOVED, VISIBLE, GONE, INVISIBLE;

        public void applyState(View view, ViewGroup container) {
            // REMOVED detaches the view only when its parent is this container, unlike androidx,
            // which removes it from whatever ViewGroup holds it.
            if (this == REMOVED) {
                if (view.getParent() == container) container.removeView(view);
                return;
            }
            if (this == VISIBLE && view.getParent() == null) container.addView(view);
            view.setVisibility(this == VISIBLE ? View.VISIBLE : this == GONE ? View.GONE : View.INVISIBLE);
        }
    }

    public static final class Fragment {
        public View mView;
    }

    public static class Operation {
        public final State state;
        public final Fragment fragment;

        public Operation(State state, Fragment fragment) {
            this.state = state;
            this.fragment = fragment;
        }
    }

    public static final class FragmentOperation extends Operation {
        public FragmentOperation(State state, Fragment fragment) {
            super(state, fragment);
        }
    }
}
