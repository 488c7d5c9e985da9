/*
 * Selects one of eight jobs by `kind`, casting the untyped `target` and `argument` in each branch.
 * Kind 0 schedules `AppInstanceIdCallable` through `Tasks.call`, blocks for its result and hands
 * it to a `TaskCompletionSource`. The other kinds deliver a surface to a consumer, queue a back
 * dispatch on the host activity, process a work item, call `AFi1eSDK.a` with a context, dispatch a
 * player event, mark a camera use case inactive, or install a provider delegate. Only kind 0
 * catches exceptions; in the others a failure leaves `run`.
 */
package app.plugin.tasks

import app.backpress.BackDispatcher
import activity.DispatchTask
import activity.HostActivity
import analyticscalls.AppInstanceIdCallable
import android.content.Context
import android.view.Surface
import app.camera.bridge2.UseCaseRegistry
import com.appsflyer.internal.AFi1eSDK
import com.google.android.gms.internal.measurement.V4_2
import handlers.ProviderHandler
import inject.ValueProvider
import mediautil.MediaUtil
import player.PlayerEvent
import player.PlayerImpl
import playeroutput.OutputListenerTask
import providers.DeferredProvider
import com.google.android.gms.tasks.TaskCompletionSource
import videoout.SurfaceConsumer
import videoout.SurfaceProducer
import work.Processor
import workitems.WorkItem
import com.google.android.gms.tasks.Tasks

class MultiTask(
  val kind: Int,
  val target: Any,
  val argument: Any
) : Runnable {

  override fun run() {
    val theArg: Any = this.argument
    val theTarget: Any = this.target

    when (kind) {
      0 -> {
        val theCompleter = theTarget as TaskCompletionSource<Any?>
        val theAnalytics = theArg as FirebaseAnalyticsWrapper
        try {
          val analytics = theAnalytics.analytics
          // If scheduling throws a `RuntimeException`, a message goes to the measurement object
          // and a failed task takes the scheduled task's place. `Tasks.await` below then throws an
          // `ExecutionException`, which fails the completer.
          val task = try {
            Tasks.call(analytics.b(), AppInstanceIdCallable(analytics))
          } catch (e: RuntimeException) {
            val measurement = analytics.a
            measurement.a(V4_2(measurement, "Failed to schedule task for getAppInstanceId", null))
            Tasks.forException(e)
          }
          // `Tasks.await` blocks this thread until the task finishes, and it throws if called on
          // the main thread, so this runnable must run elsewhere.
          theCompleter.setResult( Tasks.await(task) )
        } catch (e: Exception) {
          theCompleter.setException(e)
        }
      }
      1 -> {
        val holder = (theTarget as SurfaceProducer).holder
        val surface = theArg as Surface
        (holder.value as SurfaceConsumer).setSurface(surface)
      }
      2 -> {
        val id = HostActivity.ID
        val host = theTarget as HostActivity
        val dispatcher = theArg as BackDispatcher
        host.taskQueue.enqueue(DispatchTask(dispatcher, host))
      }
      3 -> {
        (theTarget as Processor).process(theArg as WorkItem)
      }
      4 -> {
        AFi1eSDK.a(theTarget as AFi1eSDK, theArg as Context)
      }
      5 -> {
        val outputTask = theTarget as OutputListenerTask
        val info = MediaUtil.INFO
        val listener = outputTask.listener
        val event = theArg as PlayerEvent
        PlayerImpl.Dispatcher.dispatch(listener.outer.eventTarget, event)
      }
      6 -> {
        val c = theTarget as u.w_2
        val t = theArg as String;
        c.v("Use case " + t + " INACTIVE")
        val state = c.a.entries
        // Unknown use case names are ignored. A known entry is marked inactive, and it is removed
        // only when it is also not attached; an attached entry stays, with `active` set to false.
        if (state.containsKey(t)) {
          val entry = state[t] as UseCaseRegistry.Entry
          entry.active = false
          if (!entry.attached) {
            state.remove(t)
          }
        }
        app.backpress.L()
      }
      else -> {
        val provider = target as DeferredProvider
        val task = argument as ValueProvider


        // The delegate can be set only once. A second call throws before the pending handler is
        // touched.
        if (provider.delegate !== DeferredProvider.EMPTY) {
          throw java.lang.IllegalStateException("provide() can be called only once.")
        }

        var lateCallbacks: ProviderHandler? = null
        // Taking the pending handler and setting the delegate under the provider's lock makes both
        // changes together. The handler is called only after the lock is released.
        synchronized(provider) {
          lateCallbacks = provider.pendingHandler
          provider.pendingHandler = null
          provider.delegate = task
        }

        // A handler that was pending gets the delegate; with none pending there is no one to tell.
        lateCallbacks?.handle(task)
      }
    }
  }
}
