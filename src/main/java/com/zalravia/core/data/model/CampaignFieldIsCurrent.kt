/*
 * Mutable property reference to Campaign.isCurrent, declared with the boolean getter signature
 * isCurrent()Z.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CampaignFieldIsCurrent : MutablePropertyReference1Impl(Campaign::class.java, "isCurrent", "isCurrent()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Campaign).isCurrent
    /**
     * Null or non-Boolean values fail the cast and throw.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as Campaign).isCurrent = value as Boolean }
}
