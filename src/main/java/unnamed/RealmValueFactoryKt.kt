package unnamed

import io.realm.kotlin.internal.interop.realm_value_t

/**
 * An extension function to simplify the creation of realm_value_t for a Long.
 */
fun Long.toRealmValue(): realm_value_t {
    return realm_value_t(this, false)
}
