/*
 * Mutable property reference to Campaign.isSponsored, using the boolean getter signature
 * isSponsored()Z.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CampaignFieldIsSponsored : MutablePropertyReference1Impl(Campaign::class.java, "isSponsored", "isSponsored()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Campaign).isSponsored
    /**
     * Boxed Boolean values are unboxed by the cast, and null throws.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as Campaign).isSponsored = value as Boolean }
}
