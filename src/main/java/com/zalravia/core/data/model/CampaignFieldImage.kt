/*
 * Mutable property reference to Campaign.image that reads and writes the field on a Campaign
 * receiver.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CampaignFieldImage : MutablePropertyReference1Impl(Campaign::class.java, "image", "getImage()Lcom/zalravia/core/data/model/Image;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as Campaign).image
    /**
     * The nullable cast lets null through, so passing null stores a null image.
     */
    override fun set(receiver: Any?, value: Any?) { (receiver as Campaign).image = value as Image? }
}
