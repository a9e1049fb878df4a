package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

/**
 * Writes the given raw realm value to the property.
 */
class RecipeNutritionSetValue61(
    private val obj: u,
    private val key: Long,
) : (b) -> Unit {
    override fun invoke(realmValue: b) {
        // realmValue is written as given, with no object copy or ownership check.
        t.H(
            obj,
            key,
            realmValue
        )
    }
}
