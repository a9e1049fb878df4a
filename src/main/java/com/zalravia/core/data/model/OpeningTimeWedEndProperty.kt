/*
 * Serves as a mutable property reference to OpeningTime.WedEnd, reading and writing that string on
 * the receiver passed in.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object OpeningTimeWedEndProperty : MutablePropertyReference1Impl(
    OpeningTime::class.java,
    "WedEnd",
    "getWedEnd()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as OpeningTime).WedEnd
    }
    
    /**
     * A receiver that is not an OpeningTime, or a null or non-String value, makes a cast throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpeningTime).WedEnd = value as String
    }
}
