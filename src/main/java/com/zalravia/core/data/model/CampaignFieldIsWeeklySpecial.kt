/*
 * Mutable property reference to Campaign.isWeeklySpecial, declared with the boolean getter
 * signature isWeeklySpecial()Z.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CampaignFieldIsWeeklySpecial : MutablePropertyReference1Impl(Campaign::class.java, "isWeeklySpecial", "isWeeklySpecial()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Campaign).isWeeklySpecial
    /**
     * The value must be a non-null Boolean, otherwise the cast throws.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as Campaign).isWeeklySpecial = value as Boolean }
}
