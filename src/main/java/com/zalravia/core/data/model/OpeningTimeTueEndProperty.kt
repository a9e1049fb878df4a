/*
 * Serves as a mutable property reference to OpeningTime.TueEnd, reading and writing that string on
 * the receiver passed in.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object OpeningTimeTueEndProperty : MutablePropertyReference1Impl(
    OpeningTime::class.java,
    "TueEnd",
    "getTueEnd()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as OpeningTime).TueEnd
    }
    
    /**
     * A receiver that is not an OpeningTime, or a null or non-String value, makes a cast throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpeningTime).TueEnd = value as String
    }
}
