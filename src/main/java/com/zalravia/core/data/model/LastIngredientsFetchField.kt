/*
 * Mutable property reference that reads and writes User.lastIngredientsFetch by casting the
 * receiver directly to User.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

object LastIngredientsFetchField : MutablePropertyReference1Impl(User::class.java, "lastIngredientsFetch", "getLastIngredientsFetch()J", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).lastIngredientsFetch
    }

    /**
     * A non-Number value fails the cast; Int or Double inputs are converted with toLong, so 1.5
     * gives 1.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).lastIngredientsFetch = (value as Number).toLong()
    }
}
