package app.webview

import android.os.Handler
import android.os.Looper
import app.recording.DispatchRunnable
import io.flutter.plugin.common.BinaryMessenger
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * The webview plugin's instances by identifier: each is held strongly until the Dart side drops it,
 * and weakly, so that a collected instance can be told to the Dart side (every [cleanupInterval] ms
 * while a messenger is given).
 */
class InstanceManager(messenger: BinaryMessenger? = null) {
    class Callbacks(@JvmField val api: PigeonProxy)

    @JvmField val callbacks = Callbacks(PigeonProxy(messenger))
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val cleanupTask = DispatchRunnable(1, this)
    @JvmField val cleanupInterval = 3000L
    @JvmField val strongInstances = HashMap<Long, Any>()
    @JvmField val weakInstances = HashMap<Long, WeakReference<Any>>()
    @JvmField val referenceQueue = ReferenceQueue<Any>()
    @JvmField val referenceIdentifiers = HashMap<WeakReference<Any>, Long>()
    @JvmField var stopped = false
    private val identifiers = WeakHashMap<Any, Long>()

    init {
        if (messenger != null) handler.postDelayed(cleanupTask, cleanupInterval)
    }

    /** Adds an instance the Dart side created under its identifier. */
    fun addInstance(identifier: Long, instance: Any) {
        require(identifier >= 0 && !weakInstances.containsKey(identifier)) { "Identifier is not available: $identifier" }
        val reference = WeakReference(instance, referenceQueue)
        identifiers[instance] = identifier
        weakInstances[identifier] = reference
        referenceIdentifiers[reference] = identifier
        strongInstances[identifier] = instance
    }

    private var nextIdentifier = 65536L

    /** Adds an instance made on this side under a new identifier, and returns it. */
    fun addHostCreatedInstance(instance: Any): Long = nextIdentifier++.also { addInstance(it, instance) }

    fun containsInstance(instance: Any?): Boolean = instance != null && identifiers.containsKey(instance)

    fun getIdentifier(instance: Any?): Long? = if (instance == null) null else identifiers[instance]

    @Suppress("UNCHECKED_CAST")
    fun <T> getInstance(identifier: Long): T? = weakInstances[identifier]?.get() as T?
}
