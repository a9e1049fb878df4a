/*
 * Passes the raw interop value unchanged to t.H together with the captured obj and key, with no
 * conversion or checks.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class RecipeNutritionSetNativeValue25 constructor(
    private val obj: u<*>, private val key: Long
    ) : (b) -> Unit {
    override fun invoke(realmValue: b) {
        t.H(obj, key, realmValue)
    }
}
