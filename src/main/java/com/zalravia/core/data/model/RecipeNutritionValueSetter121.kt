/*
 * A setter that passes obj, key and the argument's f() result straight to t.H, with no checks of
 * its own.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class RecipeNutritionValueSetter121(private val obj: u, private val key: Long) : (b) -> Unit {
    override fun invoke(o: b) {
        t.H(obj, key, o.f())
    }
}
