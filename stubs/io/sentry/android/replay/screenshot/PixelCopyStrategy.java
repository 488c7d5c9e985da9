// Plain stand-in for Sentry session replay's PixelCopy screenshot strategy (an AAR; its step b,
// short name): remembers which view and node a masking step was given.
package io.sentry.android.replay.screenshot;

import android.view.View;
import io.sentry.android.replay.viewhierarchy.ViewHierarchyNode;

public class PixelCopyStrategy {
    public View root;
    public ViewHierarchyNode node;

    public static void b(PixelCopyStrategy strategy, View view, ViewHierarchyNode node) {
        strategy.root = view;
        strategy.node = node;
    }
}
