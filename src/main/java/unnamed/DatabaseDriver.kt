package unnamed

import io.realm.kotlin.Realm

/**
 * Opens the app's one realm and hands it out. init() must run before getRealm().
 */
interface DatabaseDriver {
    fun init()

    fun getRealm(): Realm

    /** Whether init() has opened the realm, so callers can check before getRealm() throws. */
    fun isInitialized(): Boolean
}
