/*
 * Mutable property reference to User.recipeFilter, a String.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

object RecipeFilterField : MutablePropertyReference1Impl(User::class.java, "recipeFilter", "getRecipeFilter()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).recipeFilter
    }

    /**
     * A null or non-String value fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).recipeFilter = value as String
    }
}
