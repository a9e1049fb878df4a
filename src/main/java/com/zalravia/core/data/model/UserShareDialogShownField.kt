/*
 * Exposes the Int User.shareDialogShown as a mutable property reference whose get and set cast the
 * receiver to User.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserShareDialogShownField : MutablePropertyReference1Impl(User::class.java, "shareDialogShown", "getShareDialogShown()I", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).shareDialogShown
  }

  /**
   * Any Number is narrowed, so a Double 2.0 stores 2.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).shareDialogShown = (value as Number).toInt()
  }
}
