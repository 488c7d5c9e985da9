/*
 * Callback contract receiving each logged event with its analytics name, event name, parameters
 * and timestamp.
 */
package app.measurement;

import android.os.Bundle;

public interface EventListener {
    public abstract void onEvent(String analyticsName, String eventName, Bundle params, long timestamp);
}
