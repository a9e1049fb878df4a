/*
 * Mutable property reference to User.entitlements. Its set accepts any RealmList and assigns it
 * without checking element types.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

object EntitlementsField : MutablePropertyReference1Impl(User::class.java, "entitlements", "getEntitlements()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).entitlements
    }

    /**
     * asRealmList only checks that value is a non-null RealmList, so elements of another type pass
     * the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).entitlements = asRealmList(value)
    }

    // The element type is taken from the property being assigned
    @Suppress("UNCHECKED_CAST")
    private fun <E> asRealmList(value: Any?): RealmList<E> = value as RealmList<E>
}
