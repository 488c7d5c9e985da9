/*
 * Runs one deferred step chosen by kind, casting target and argument to that step's types, so a
 * mismatched pair fails with ClassCastException only when run executes. Kinds 0 to 4 each have a
 * branch, and every other value, negative ones included, takes the Camera2Control branch.
 */
package app.dispatch

import android.media.metrics.PlaybackMetrics
import androidx.camera.core.e_2
import app.camera.bridge2.CameraStore
import app.camera.bridge2.RecordingState
import app.camera.camera2.Camera2Control
import app.camera.camera2.SessionUpdateResolver
import androidx.concurrent.futures.CallbackToFutureAdapter as FutureAdapter
import app.futures.FutureUtils
import app.playback.metrics.PlaybackReporterHolder
import app.session.SessionStore
import io.sentry.cache.PersistingScopeObserver
import java.util.Objects

class DeferredAction : java.lang.Runnable {
   val kind: Int
   val target: Any
   val argument: Any

   override fun run() {
      val kind: Int = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            if (kind != 2) {
               if (kind != 3) {
                  if (kind != 4) {
                     // The id returned by submitSessionUpdate goes into SessionUpdateResolver, and
                     // that future's outcome is passed on to the completer held in argument.
                     val control: Camera2Control = this.target as Camera2Control;
                     val sessionId: Long = control.submitSessionUpdate();
                     FutureUtils.propagate(FutureAdapter.getFuture(SessionUpdateResolver(control, sessionId)), this.argument as FutureAdapter.Completer<Any?>);
                  } else {
                     (this.target as PersistingScopeObserver).setTransaction(this.argument as String);
                  }
               } else {
                  (this.target as PlaybackReporterHolder).playbackSession.reportPlaybackMetrics(this.argument as PlaybackMetrics);
               }
            } else {
               val store: SessionStore = this.target as SessionStore;
               val operation: SessionStore.Operation = this.argument as SessionStore.Operation;
               // Removing from both collections drops the operation whichever of them holds it.
               store.pendingOperations.remove(operation);
               store.runningOperations.remove(operation);
            }
         } else {
            val store: CameraStore = this.target as CameraStore;
            val state: RecordingState = this.argument as RecordingState;
            synchronized(store.lock) {
               store.activeStates.remove(state);
               // Only the last removal resets anything, all under store.lock. With two states, the
               // first removal changes nothing else, and the second reports a null failure and
               // clears both fields.
               if (store.activeStates.isEmpty()) {
                  store.startManager.reportStartFailure(null);
                  store.startManager = null;
                  store.activeCamera = null;
               }
            }
         }
      } else {
         (this.target as ChannelReader).update();
         // The argument is only cast and null-checked, and update does not receive it.
         Objects.requireNonNull(this.argument as e_2);
      }
   }

   constructor(kind: Int, target: Any, argument: Any) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }
}
