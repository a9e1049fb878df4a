/*
 * Reads and writes the Long User.creationDate through a mutable property reference on a receiver
 * cast to User.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserCreationDateField : MutablePropertyReference1Impl(User::class.java, "creationDate", "getCreationDate()J", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).creationDate
  }

  /**
   * Any Number is accepted through toLong, and null fails the cast.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).creationDate = (value as Number).toLong()
  }
}
