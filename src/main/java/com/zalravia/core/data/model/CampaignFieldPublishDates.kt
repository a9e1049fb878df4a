/*
 * Mutable property reference to Campaign.publishDates, whose get returns the RealmList and whose
 * set replaces it.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CampaignFieldPublishDates : MutablePropertyReference1Impl(Campaign::class.java, "publishDates", "getPublishDates()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Campaign).publishDates
    /**
     * Generic type erasure means the cast checks only for RealmList, so the element type is never
     * verified when the value is set.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) { (receiver as Campaign).publishDates = value as RealmList<String> }
}
