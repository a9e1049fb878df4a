/*
 * Mutable property reference to Campaign.title that reads and writes the field directly on a
 * Campaign receiver.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CampaignFieldTitle : MutablePropertyReference1Impl(Campaign::class.java, "title", "getTitle()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Campaign).title
    /**
     * Null or non-String values throw on the cast.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as Campaign).title = value as String }
}
