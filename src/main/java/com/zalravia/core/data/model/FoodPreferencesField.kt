/*
 * Reflective get and set of User.foodPreferences, typed as a RealmList in the getter signature
 * passed to the superclass.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

object FoodPreferencesField : MutablePropertyReference1Impl(User::class.java, "foodPreferences", "getFoodPreferences()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).foodPreferences
    }

    /**
     * Generics are erased, so the cast checks only that value is a non-null RealmList; its element
     * type is taken from foodPreferences without a check.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).foodPreferences = asRealmList(value)
    }

    // The element type is taken from the property being assigned
    @Suppress("UNCHECKED_CAST")
    private fun <E> asRealmList(value: Any?): RealmList<E> = value as RealmList<E>
}
