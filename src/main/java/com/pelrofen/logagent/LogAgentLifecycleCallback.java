package com.pelrofen.logagent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Starts a new log session (new session id, sequence from 0) when the app returns from the background. */
public class LogAgentLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private int started;
    private boolean wasInBackground;

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0 && wasInBackground) {
            wasInBackground = false;
            LogAgentHelper.replaceSessionIdV();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Registered while an activity may already run: the count does not go below zero.
        started = Math.max(0, started - 1);
        if (started == 0) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
