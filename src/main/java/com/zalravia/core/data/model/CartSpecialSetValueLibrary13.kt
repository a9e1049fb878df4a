/*
 * Function object that hands each realmValue, along with the stored obj and key, straight to t.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

public class CartSpecialSetValueLibrary13(
  private val obj: u<*>,
  private val key: Long) : Function1<b, Unit> {
  public override fun invoke(realmValue: b): Unit =
      t.H(obj, key, realmValue)
}
