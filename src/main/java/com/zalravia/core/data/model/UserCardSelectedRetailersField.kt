/*
 * Exposes the RealmList User.cardSelectedRetailers as a mutable property reference; set replaces
 * the whole list reference rather than editing elements in place.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

import io.realm.kotlin.types.RealmList

internal object UserCardSelectedRetailersField : MutablePropertyReference1Impl(User::class.java, "cardSelectedRetailers", "getCardSelectedRetailers()Lio/realm/kotlin/types/RealmList;", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).cardSelectedRetailers
  }

  /**
   * A list with the wrong element type passes this cast, so any mismatch surfaces only where its
   * elements are used.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).cardSelectedRetailers = value.asRealmList()
  }

  // Checks against RealmList; the element type is taken from the target property.
  @Suppress("UNCHECKED_CAST")
  private fun <T : RealmList<*>> Any?.asRealmList(): T = this as T
}
