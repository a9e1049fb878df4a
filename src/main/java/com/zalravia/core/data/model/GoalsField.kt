/*
 * Mutable property reference to User.goals: get returns the property's list, and set assigns a new
 * one.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

object GoalsField : MutablePropertyReference1Impl(User::class.java, "goals", "getGoals()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).goals
    }

    /**
     * asRealmList succeeds for any non-null RealmList, whatever its elements, since the element
     * type is erased at run time.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).goals = asRealmList(value)
    }

    // The element type is taken from the property being assigned
    @Suppress("UNCHECKED_CAST")
    private fun <E> asRealmList(value: Any?): RealmList<E> = value as RealmList<E>
}
