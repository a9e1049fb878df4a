/*
 * Reflective get and set access to Cart.firebaseUsers. Because generics are erased, set only
 * checks that the value is a RealmList; its String element type goes unchecked at the cast.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CartCompanionFields6 :
  MutablePropertyReference1Impl(
    Cart::class.java,
    "firebaseUsers",
    "getFirebaseUsers()Lio/realm/kotlin/types/RealmList;",
    0
  ) {
  public override fun set(receiver: Any?, `value`: Any?) {
    (receiver as Cart).firebaseUsers = `value` as RealmList<String>
  }

  public override fun get(receiver: Any?): Any? {
    return (receiver as Cart).firebaseUsers
  }
}
