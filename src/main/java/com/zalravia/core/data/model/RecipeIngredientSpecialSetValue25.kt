/*
 * Forwards each call's b value, together with the stored obj and key, to t.H unchanged.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class RecipeIngredientSpecialSetValue25(
    private val obj: u,
    private val key: Long
) : (b) -> Unit{
       override fun invoke(realmValue: b) {
        t.H(obj, key, realmValue)
    }
}
