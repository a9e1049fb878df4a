/*
 * Reflective get and set of User.recipeLabels. Its set assigns the RealmList it is given in place
 * of the current one.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

object RecipeLabelsField : MutablePropertyReference1Impl(User::class.java, "recipeLabels", "getRecipeLabels()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).recipeLabels
    }

    /**
     * asRealmList checks only for a non-null RealmList; element types are erased and so pass
     * unchecked.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).recipeLabels = asRealmList(value)
    }

    // The element type is taken from the property being assigned
    @Suppress("UNCHECKED_CAST")
    private fun <E> asRealmList(value: Any?): RealmList<E> = value as RealmList<E>
}
