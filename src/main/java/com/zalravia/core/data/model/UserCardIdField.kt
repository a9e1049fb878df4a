/*
 * Exposes User.cardId as a mutable property reference whose get and set both cast the receiver to
 * User.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserCardIdField : MutablePropertyReference1Impl(User::class.java, "cardId", "getCardId()Ljava/lang/String;", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).cardId
  }

  /**
   * Requires a non-null String value, or the cast throws.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).cardId = value as String
  }
}
