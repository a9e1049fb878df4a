/*
 * Reflective get and set of User.mealPlannerSubscribed, bound by the name and getter signature
 * given to the superclass.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

object MealPlannerSubscribedField : MutablePropertyReference1Impl(User::class.java, "mealPlannerSubscribed", "getMealPlannerSubscribed()Z", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).mealPlannerSubscribed
    }

    /**
     * Only a non-null Boolean passes the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).mealPlannerSubscribed = value as Boolean
    }
}
