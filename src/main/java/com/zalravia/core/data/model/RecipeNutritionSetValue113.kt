/*
 * Hands obj, key and the given value straight to t.a_4.H, with no checks, copying or caching on
 * the way.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

internal class RecipeNutritionSetValue113(
    private val obj: u,
    private val key: Long,
) : (b) -> Unit {
    override fun invoke(realmValue: b) {
        t.a_4.H(
            obj,
            key,
            realmValue,
        )
    }
}
