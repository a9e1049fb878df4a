/*
 * Mutable property reference to Campaign.id, with the same get and set as CampaignFieldId.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CampaignPrimaryKeyId : MutablePropertyReference1Impl(Campaign::class.java, "id", "getId()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Campaign).id
    /**
     * Both objects write the same id field.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as Campaign).id = value as String }
}
