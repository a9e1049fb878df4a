/*
 * Mutable property reference to Campaign.trackingLink whose get and set cast the receiver to
 * Campaign.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CampaignFieldTrackingLink : MutablePropertyReference1Impl(Campaign::class.java, "trackingLink", "getTrackingLink()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Campaign).trackingLink
    /**
     * Only a non-null String can be stored, and any other value throws.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as Campaign).trackingLink = value as String }
}
