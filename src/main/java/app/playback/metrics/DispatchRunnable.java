/*
 * Packs a selector and two untyped operands into one Runnable, so different deferred actions share
 * one class. Kind 0 reports a state event to a playback session, 1 calls ActivityHandler.b, 2
 * calls LogAgentHelper.logDnsCache, 3 hands a state to a callback, 4 runs a task with scopes made
 * current, and any other kind sets a user on a scope observer.
 */
package app.playback.metrics;

import android.media.metrics.PlaybackStateEvent;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.OnIsEnabledListener;
import com.pelrofen.logagent.LogAgentHelper;

import io.sentry.IScopes;
import io.sentry.ISentryLifecycleToken;
import io.sentry.cache.PersistingScopeObserver;
import io.sentry.protocol.User;

import java.io.File;

/**
 * Runs one of several deferred actions; {@code kind} selects the action and
 * {@code target} and {@code arg} are its operands.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object arg;

    public DispatchRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Operands are not checked at construction, so a mismatched target or arg fails only here,
        // with a ClassCastException.
        switch (kind) {
            case 0: { PlaybackStateEvent event = (PlaybackStateEvent) arg; ((PlaybackReporterHolder) target).playbackSession.reportPlaybackStateEvent(event); return; }
            case 1: ActivityHandler.b((ActivityHandler) target, (OnIsEnabledListener) arg); return;
            case 2: LogAgentHelper.logDnsCache((File) target, (String) arg); return;
            case 3: { playbackstate.StateHolders.PlaybackStateHolder playbackState = ((encoding.Encoder.TrackStateHolder) target).state; ((callbacks.Callbacks.PlaybackCallback) arg).handle(playbackState); return; }
            // Try-with-resources closes the token whether arg returns or throws.
            case 4: try (ISentryLifecycleToken token = ((IScopes) target).makeCurrent()) { ((Runnable) arg).run(); } return;
            default: ((PersistingScopeObserver) target).setUser((User) arg); return;
        }
    }
}
