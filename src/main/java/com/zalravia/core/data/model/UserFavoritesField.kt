/*
 * Exposes the RealmList User.favorites as a mutable property reference; set swaps in a whole new
 * list reference.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

import io.realm.kotlin.types.RealmList

internal object UserFavoritesField : MutablePropertyReference1Impl(User::class.java, "favorites", "getFavorites()Lio/realm/kotlin/types/RealmList;", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).favorites
  }

  /**
   * Only the RealmList type is checked, so a list with the wrong element type passes and any
   * mismatch appears where elements are used.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).favorites = value.asRealmList()
  }

  // Checks against RealmList; the element type is taken from the target property.
  @Suppress("UNCHECKED_CAST")
  private fun <T : RealmList<*>> Any?.asRealmList(): T = this as T
}
