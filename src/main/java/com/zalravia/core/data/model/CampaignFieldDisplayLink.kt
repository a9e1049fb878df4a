/*
 * Mutable property reference to Campaign.displayLink whose get and set cast the receiver to
 * Campaign and access the field directly.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CampaignFieldDisplayLink : MutablePropertyReference1Impl(Campaign::class.java, "displayLink", "getDisplayLink()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Campaign).displayLink
    /**
     * Only a non-null String is accepted as the new value.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as Campaign).displayLink = value as String }
}
