/*
 * Adds app events to a stored collection while holding this object's lock. Both methods return
 * early when s32.d reports this class. Otherwise they call qp.b(), read the stored collection from
 * hp.a(), add events keyed by AccessTokenAppIdPair, and pass the merged collection back to hp.b().
 * Any Throwable goes to s32.b and is not thrown to the caller.
 */
package unnamed

import com.facebook.appevents.AccessTokenAppIdPair

object AppEventStore {

    private val TAG: String = AppEventStore::class.java.name

    @JvmStatic
    @Synchronized
    fun persistEvents(eventsToPersist: gp) {
        if (s32.d(AppEventStore::class.java)) {
            return
        }
        try {
            qp.b()

            val persistedEvents = hp.a()
            // Loops over every key that eventsToPersist lists. If c() returns null for a listed
            // key, checkNotNull throws, the catch below takes the error, and nothing is written
            // back.
            for (accessTokenAppId in eventsToPersist.f()) {
                val sessionEvents = checkNotNull(eventsToPersist.c(accessTokenAppId))
                persistedEvents.a(accessTokenAppId, sessionEvents.d())
            }
            hp.b(persistedEvents)
        } catch (e: Throwable) {
            s32.b(e, AppEventStore::class.java)
        }
    }

    @JvmStatic
    @Synchronized
    fun persistEvent(accessTokenAppIdPair: AccessTokenAppIdPair, appEvents: f09) {
        if (s32.d(AppEventStore::class.java)) {
            return
        }
        try {
            qp.b()
            val persistedEvents = hp.a()
            persistedEvents.a(accessTokenAppIdPair, appEvents.d())
            hp.b(persistedEvents)
        } catch (e: Throwable) {
            s32.b(e, AppEventStore::class.java)
        }
    }
}
