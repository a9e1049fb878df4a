/*
 * Mutable property reference to User.mealPlannerOverride: get boxes the Boolean and set unboxes
 * it.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

object MealPlannerOverrideField : MutablePropertyReference1Impl(User::class.java, "mealPlannerOverride", "getMealPlannerOverride()Z", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).mealPlannerOverride
    }

    /**
     * A null or non-Boolean value makes the cast fail.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).mealPlannerOverride = value as Boolean
    }
}
