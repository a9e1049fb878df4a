/*
 * Creates a context from the factory and wraps it in LiveRealmContext.
 */
package unnamed

import io.realm.kotlin.internal.util.LiveRealmContext

public fun RealmContextFactory.toLiveRealmContext(): LiveRealmContext {
    return LiveRealmContext(create())
}
