/*
 * Mutable property reference to Campaign.country whose get and set read and write the field
 * directly on a Campaign receiver.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CampaignFieldCountry : MutablePropertyReference1Impl(Campaign::class.java, "country", "getCountry()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Campaign).country
    /**
     * A null or non-String value fails the cast and throws.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as Campaign).country = value as String }
}
