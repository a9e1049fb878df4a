/*
 * Reads and writes Store.openingTime, an OpeningTime object, through a property reference; set
 * casts to a non-null OpeningTime, so null or any other type throws an exception.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object StoreOpeningTimeField : MutablePropertyReference1Impl(Store::class.java, "openingTime", "getOpeningTime()Lcom/zalravia/core/data/model/OpeningTime;", 0) {
    override fun get(receiver: Any): Any? = (receiver as Store).openingTime as Any?

    override fun set(receiver: Any, value: Any?) {
        (receiver as Store).openingTime = value as com.zalravia.core.data.model.OpeningTime
    }
}
