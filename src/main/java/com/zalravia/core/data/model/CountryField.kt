/*
 * Reflective accessor pair for User.country, bound by name and the JVM getter signature passed to
 * the superclass.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

object CountryField : MutablePropertyReference1Impl(User::class.java, "country", "getCountry()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as User).country
    }

    /**
     * A null or non-String value fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as User).country = value as String
    }
}
