/*
 * Passes each given value unchanged to t.a.H, with the captured obj and key, without conversion or
 * checks.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

public class RecipeNutritionSpecialRawSetter93(
    public val obj: u,
    public val key: Long
) : Function1<b, Unit> {
    public override fun invoke(realmValue: b) {
        t.a.H(obj, key, realmValue)
    }
}
