/*
 * Reads and writes Store.title through a property reference; get and set both throw if the
 * receiver is not a Store.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object StoreTitleField : MutablePropertyReference1Impl(Store::class.java, "title", "getTitle()Ljava/lang/String;", 0) {
    override fun get(receiver: Any): Any? = (receiver as Store).title as Any?

    override fun set(receiver: Any, value: Any?) {
        (receiver as Store).title = value as kotlin.String
    }
}
