/*
 * Mutable property reference to Campaign.id that reads and writes the field on a Campaign
 * receiver.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CampaignFieldId : MutablePropertyReference1Impl(Campaign::class.java, "id", "getId()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Campaign).id
    /**
     * A receiver that is not a Campaign throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as Campaign).id = value as String }
}
