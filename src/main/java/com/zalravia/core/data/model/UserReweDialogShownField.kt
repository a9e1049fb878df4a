/*
 * Exposes the Int User property named in the constructor as a mutable property reference; get and
 * set cast the receiver to User.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserReweDialogShownField : MutablePropertyReference1Impl(User::class.java, "reweDialogShown", "getReweDialogShown()I", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).reweDialogShown
  }

  /**
   * A Long 0L stores 0, and a Boolean fails the Number cast.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).reweDialogShown = (value as Number).toInt()
  }
}
