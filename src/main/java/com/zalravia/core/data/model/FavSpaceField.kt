/*
 * Mutable property reference to User.favSpace, an Int property according to its getter signature.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

object FavSpaceField : MutablePropertyReference1Impl(User::class.java, "favSpace", "getFavSpace()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).favSpace
    }

    /**
     * Any Number is accepted and narrowed with toInt, so 7L becomes 7 and 2.9 becomes 2.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).favSpace = (value as Number).toInt()
    }
}
