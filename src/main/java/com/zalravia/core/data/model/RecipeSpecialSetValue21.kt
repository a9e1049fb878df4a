/*
 * Passes each b given to invoke straight to t.H, along with the obj and key fixed at construction.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.internal.interop.b

class RecipeSpecialSetValue21(private val obj: u, private val key: Long) :
    Function1<b, Unit> {

    override fun invoke(value: b) {
        t.H(obj, key, value)
    }
}
