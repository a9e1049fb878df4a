/*
 * Exposes User.askedForLocationPermission as a mutable property reference; the Z in the getter
 * descriptor marks it as a JVM boolean.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserAskedForLocationPermissionField : MutablePropertyReference1Impl(User::class.java, "askedForLocationPermission", "getAskedForLocationPermission()Z", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).askedForLocationPermission
  }

  /**
   * Only a Boolean passes, with no coercion from numbers or strings, and null fails.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).askedForLocationPermission = value as Boolean
  }
}
