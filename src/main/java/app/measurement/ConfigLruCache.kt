/*
 * Loads an app's config from the database when the cache misses. It returns null if no row exists.
 * Otherwise it parses the row, stores it through the service, and returns whatever the service's
 * config cache now holds for the key.
 */
package app.measurement

import com.google.android.gms.internal.measurement.b4_2
import j0.h_2
import com.google.android.gms.common.internal.Preconditions

class ConfigLruCache(
    @JvmField val service: ServiceContext
) : h_2(20) {
    final override fun a(o: Any): Any? {
        val key = o as String
        Preconditions.checkNotEmpty(key)
        val owner = service
        owner.verifyState()
        Preconditions.checkNotEmpty(key)
        val database = owner.component.database
        AppComponent.checkInitialized(database)
        val row = database.queryConfig(key)
        if (row == null) {
            return null
        }
        val logger = owner.host.logger
        AppHost.ensureReady(logger)
        logger.debug.log(key, "Populate EES config from database on cache miss. appId")
        // storeConfig must run before the snapshot below, because the result is read back from
        // configCache rather than taken from the parsed value.
        owner.storeConfig(key, owner.parseConfig(key, row.data))
        val cache = owner.configCache
        // Take a snapshot of the cache contents under its lock
        val map = LinkedHashMap<Any?, Any?>()
        synchronized(cache.c) {
            for (entry in cache.b.a.entries) {
                map[entry.key] = entry.value
            }
        }
        return map[key] as b4_2?
    }
}
