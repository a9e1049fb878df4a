package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserShowedFlipperInfoField : MutablePropertyReference1Impl(User::class.java, "showedFlipperInfo", "getShowedFlipperInfo()I", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).showedFlipperInfo
  }

  /**
   * A Boolean true is not a Number, so it throws.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).showedFlipperInfo = (value as Number).toInt()
  }
}
