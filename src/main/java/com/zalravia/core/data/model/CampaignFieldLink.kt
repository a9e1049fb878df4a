/*
 * Mutable property reference to Campaign.link that reads and writes the field on a Campaign
 * receiver.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CampaignFieldLink : MutablePropertyReference1Impl(Campaign::class.java, "link", "getLink()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Campaign).link
    /**
     * Null or non-String values throw on the cast.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as Campaign).link = value as String }
}
