/*
 * Mutable property reference to User.recipeNotes, typed as a RealmList by the getter signature
 * passed to the superclass.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

object RecipeNotesField : MutablePropertyReference1Impl(User::class.java, "recipeNotes", "getRecipeNotes()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).recipeNotes
    }

    /**
     * Any non-null RealmList passes asRealmList regardless of element type, since generic
     * arguments are not checked at run time.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).recipeNotes = asRealmList(value)
    }

    // The element type is taken from the property being assigned
    @Suppress("UNCHECKED_CAST")
    private fun <E> asRealmList(value: Any?): RealmList<E> = value as RealmList<E>
}
