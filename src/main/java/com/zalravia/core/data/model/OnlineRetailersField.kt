/*
 * Exposes User.onlineRetailers as a mutable property reference. Its set swaps in whatever
 * RealmList it receives.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

object OnlineRetailersField : MutablePropertyReference1Impl(User::class.java, "onlineRetailers", "getOnlineRetailers()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).onlineRetailers
    }

    /**
     * The unchecked cast in asRealmList verifies only that value is a non-null RealmList, so a
     * list holding other element types is assigned without error.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).onlineRetailers = asRealmList(value)
    }

    // The element type is taken from the property being assigned
    @Suppress("UNCHECKED_CAST")
    private fun <E> asRealmList(value: Any?): RealmList<E> = value as RealmList<E>
}
