// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin.ext

import io.realm.kotlin.inmemory.Registry
import io.realm.kotlin.inmemory.deepCopy
import io.realm.kotlin.inmemory.objectFlow
import io.realm.kotlin.notifications.ObjectChange
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.TypedRealmObject
import kotlinx.coroutines.flow.Flow
import java.util.IdentityHashMap

/** Whether this object was read from or stored in a realm (stays true after it is deleted). */
fun BaseRealmObject.isManaged(): Boolean = Registry.get(this) != null

/** An unmanaged deep copy of a stored object and everything it links to. */
fun <T : TypedRealmObject> T.copyFromRealm(): T {
    require(isManaged()) { "Only objects stored in a realm can be copied from it" }
    @Suppress("UNCHECKED_CAST")
    return deepCopy(this, IdentityHashMap()) { _, _ -> } as T
}

/** Emits this stored object now and after each committed write that changes it; ends when it is deleted. */
fun <T : RealmObject> T.asFlow(): Flow<ObjectChange<T>> = objectFlow(this)
