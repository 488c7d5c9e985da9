// Plain stand-in for Sentry session replay's view hierarchy node (an AAR).
package io.sentry.android.replay.viewhierarchy;

public class ViewHierarchyNode {
}
