/*
 * Reflective accessor for the Long property User.lastIngredientTagsFetch, matching the getter
 * signature handed to the superclass.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

object LastIngredientTagsFetchField : MutablePropertyReference1Impl(User::class.java, "lastIngredientTagsFetch", "getLastIngredientTagsFetch()J", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).lastIngredientTagsFetch
    }

    /**
     * value may be any Number: toLong turns 10 into 10L and drops any fraction.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).lastIngredientTagsFetch = (value as Number).toLong()
    }
}
