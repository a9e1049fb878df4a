/*
 * Mutable property reference to Campaign.description, reading and writing the field by casting the
 * receiver to Campaign.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CampaignFieldDescription : MutablePropertyReference1Impl(Campaign::class.java, "description", "getDescription()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Campaign).description
    /**
     * Writing null throws, because the cast targets the non-null String type.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as Campaign).description = value as String }
}
