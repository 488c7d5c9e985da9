// Plain stand-in for Sentry session replay's PixelCopy screenshot strategy (an AAR; its steps b and
// e, short names): remembers which view and nodes a masking step was given.
package io.sentry.android.replay.screenshot;

import android.view.View;
import io.sentry.android.replay.viewhierarchy.ViewHierarchyNode;

public class PixelCopyStrategy {
    public View root;
    public ViewHierarchyNode node;

    public java.util.List<?> nodes;

    public static void e(PixelCopyStrategy strategy, View view, java.util.List<?> nodes) {
        strategy.root = view;
        strategy.nodes = nodes;
    }

    public static void b(PixelCopyStrategy strategy, View view, ViewHierarchyNode node) {
        strategy.root = view;
        strategy.node = node;
    }
}
