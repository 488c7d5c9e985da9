// Stand-in for the Flutter engine's io.flutter.embedding.engine.plugins.activity.ActivityAware: a
// plugin told of the activity its engine is attached to.
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);
}
