/*
 * Mutable property reference to Campaign.typ that reads and writes the field on a Campaign
 * receiver.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CampaignFieldTyp : MutablePropertyReference1Impl(Campaign::class.java, "typ", "getTyp()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Campaign).typ
    /**
     * Null or non-String values throw on the cast.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as Campaign).typ = value as String }
}
