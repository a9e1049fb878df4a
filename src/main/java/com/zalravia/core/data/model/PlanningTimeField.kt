/*
 * Reflective accessor for User.planningTime, whose getter signature names the PlanningTime type in
 * this package.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

object PlanningTimeField : MutablePropertyReference1Impl(User::class.java, "planningTime", "getPlanningTime()Lcom/zalravia/core/data/model/PlanningTime;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).planningTime
    }

    /**
     * value must be a non-null PlanningTime, or the cast fails at run time.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).planningTime = value as PlanningTime
    }
}
