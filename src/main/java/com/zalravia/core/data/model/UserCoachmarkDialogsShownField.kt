/*
 * Exposes the Int User.coachmarkDialogsShown as a mutable property reference; set accepts any
 * Number and narrows it.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserCoachmarkDialogsShownField : MutablePropertyReference1Impl(User::class.java, "coachmarkDialogsShown", "getCoachmarkDialogsShown()I", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).coachmarkDialogsShown
  }

  /**
   * A Long 4294967297 narrows to 1 by toInt, and a Double 2.9 truncates to 2.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).coachmarkDialogsShown = (value as Number).toInt()
  }
}
